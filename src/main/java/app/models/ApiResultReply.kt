package app.models

import kotlinx.serialization.Serializable

/**
 * Reply of repository/password/reset (ResponseHandler mode 0): serverKey is the server's half of
 * the vault's new password, which is clientKey + serverKey (ConfiguredCallback kind 1).
 */
@Serializable
class ApiResultReply(@JvmField val serverKey: String = "")
