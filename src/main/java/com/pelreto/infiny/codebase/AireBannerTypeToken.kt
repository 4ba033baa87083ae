/*
 * Subclasses Gson's TypeToken so InfinyRemoteAPI.AireBannerWrapper keeps its type at runtime for
 * deserialization.
 */
package com.pelreto.infiny.codebase

import com.google.gson.reflect.TypeToken

class AireBannerTypeToken : TypeToken<InfinyRemoteAPI.AireBannerWrapper>() {}
