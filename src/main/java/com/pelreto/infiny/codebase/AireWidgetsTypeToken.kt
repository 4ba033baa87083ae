/*
 * Captures the generic List<InfinyRemoteAPI.AireWidgetWrapper> type so Gson can rebuild the list
 * despite erasure.
 */
package com.pelreto.infiny.codebase

import com.google.gson.reflect.TypeToken

class AireWidgetsTypeToken : TypeToken<List<InfinyRemoteAPI.AireWidgetWrapper>>() {}
