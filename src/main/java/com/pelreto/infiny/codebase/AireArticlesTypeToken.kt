/*
 * Subclasses Gson's TypeToken so InfinyRemoteAPI.AireArticlesWrapper keeps its type at runtime for
 * deserialization.
 */
package com.pelreto.infiny.codebase

import com.google.gson.reflect.TypeToken

class AireArticlesTypeToken : TypeToken<InfinyRemoteAPI.AireArticlesWrapper>() {}
