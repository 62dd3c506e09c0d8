/*
 * Holds this app's custom permission name as a string constant for use in code.
 */
package com.fendedex.kingdom.wordsearch;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE =
                "com.fendedex.kingdom.wordsearch.permission.C2D_MESSAGE";
    }
}
