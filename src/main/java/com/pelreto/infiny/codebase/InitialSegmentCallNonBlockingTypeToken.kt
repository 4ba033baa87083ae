/*
 * Holds String as the captured type argument of a TypeToken subclass.
 */
package com.pelreto.infiny.codebase

private class InitialSegmentCallNonBlockingTypeToken : com.google.gson.reflect.TypeToken<String>() {}
