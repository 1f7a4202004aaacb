package app.models

import kotlinx.serialization.Serializable

/** Reply that ApiResponseCallback decodes for a coin spend; only its presence is used. */
@Serializable
class CoinSpendResponse
