/*
 * The subclass pins List<InfinitaShow>, element type included, as a Gson-readable runtime Type.
 */
package com.pelreto.infiny.codebase

private class InfinitaShowsCallNonBlockingTypeToken : com.google.gson.reflect.TypeToken<List<InfinitaShow>>() {}
