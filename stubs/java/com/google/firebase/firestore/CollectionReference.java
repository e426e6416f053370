// Stand-in for Firestore's CollectionReference: a query over all the documents of one collection.
package com.google.firebase.firestore;

import java.io.File;

public class CollectionReference extends Query {
    CollectionReference(File file) {
        super(file, null, Direction.ASCENDING);
    }
}
