// Stand-in for the Firestore client and server: each collection is a JSON file (an array of
// documents) in the folder that the system property "firestore.data" names, stubs/data by default.
package com.google.firebase.firestore;

import java.io.File;

public class FirebaseFirestore {
    public static FirebaseFirestore getInstance() {
        return new FirebaseFirestore();
    }

    public CollectionReference collection(String path) {
        return new CollectionReference(new File(System.getProperty("firestore.data", "stubs/data"), path + ".json"));
    }
}
