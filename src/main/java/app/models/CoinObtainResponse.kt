package app.models

import kotlinx.serialization.Serializable

/** Reply that ApiResponseCallback mode 0 decodes for a coin obtain; only its presence is used. */
@Serializable
class CoinObtainResponse
