/*
 * Subclasses Gson's TypeToken so InfinyRemoteAPI.AireHeaderWrapper keeps its type at runtime for
 * deserialization.
 */
package com.pelreto.infiny.codebase

import com.google.gson.reflect.TypeToken

class AireHeaderTypeToken : TypeToken<InfinyRemoteAPI.AireHeaderWrapper>() {}
