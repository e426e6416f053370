// Stand-in for the Audience Network SDK's AdError; this stand-in reports none.
package com.facebook.ads;

public class AdError {
}
