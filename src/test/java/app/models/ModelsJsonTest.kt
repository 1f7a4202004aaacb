/*
 * Decodes the app's reply and request models with kotlinx.serialization and checks the results
 * field by field. The tests cover key renaming, defaults for absent keys, time-zone handling of
 * dates, a round trip through StorageUser, derived values and which keys are required. The one
 * Json instance ignores unknown keys, so only a missing key without a default fails.
 */
package app.models

import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.UUID

class ModelsJsonTest {
    private val json = Json { ignoreUnknownKeys = true }

    @Test
    fun loginReplyDecodesAndRoundTripsThroughStorageUser() {
        val reply = json.decodeFromString(ApiResultAccountLogin.Companion.serializer(),
            """{"config":{"latestVersionCode":7},"profile":{"accountID":"a1","coins":3,
               "vipInfoVerified":{"expiresAt":"2030-01-02T03:04:05+08:00","plan":"year"}}}""") as ApiResultAccountLogin
        // The JSON key accountID maps to accountId, and email, which is absent, decodes to null.
        assertEquals(7, reply.config.latestVersionCode)
        assertEquals("a1", reply.profile.accountId)
        assertEquals(3, reply.profile.coins)
        assertNull(reply.profile.email)
        // 03:04:05 at +08:00 is 19:04:05 UTC on the previous day.
        assertEquals("2030-01-01T19:04:05Z", reply.profile.vipInfoVerified!!.expiresAt!!.dateTime
            .withZoneSameInstant(java.time.ZoneOffset.UTC).format(app.repository.DateTimeValue.FORMATTER))

        // StorageUser is built from the login reply with null as its second argument, which must
        // come back as a null guest after encoding and decoding.
        val user = StorageUser(reply.config, null, reply.profile)
        val text = json.encodeToString(StorageUser.Companion.serializer() as kotlinx.serialization.KSerializer<Any>, user)
        val back = json.decodeFromString(StorageUser.Companion.serializer(), text) as StorageUser
        assertEquals(reply.config, back.config)
        assertEquals("a1", back.profile.accountId)
        assertEquals("year", back.profile.vipInfoVerified!!.plan)
        assertNull(back.guest)
    }

    @Test
    fun optionalKeysTakeTheirDefaults() {
        // An empty profile object still decodes: interval defaults to 0 and the strings default to
        // empty.
        val code = json.decodeFromString(ApiResultEmailCode.Companion.serializer(), """{"profile":{}}""") as ApiResultEmailCode
        assertEquals(0, code.interval)
        assertEquals("", code.code)
        assertEquals("", code.profile.accountId)
        val error = json.decodeFromString(ApiResultError.Companion.serializer(), """{"message":"m"}""") as ApiResultError
        assertNull(error.number)
        val list = json.decodeFromString(ApiResultAdminUserList.Companion.serializer(), "{}") as ApiResultAdminUserList
        assertTrue(list.adminUsers.isEmpty())
        // An empty object gives empty upload and delete lists and a null last-sync time.
        val sync = json.decodeFromString(SyncStatus.Companion.serializer(), "{}") as SyncStatus
        assertNull(sync.lastSyncEverythingAt)
        assertTrue(sync.uploads.isEmpty() && sync.deletes.isEmpty())
        val upload = json.decodeFromString(WebApiUploadJsonRequest.Companion.serializer(), """{"token":"t"}""") as WebApiUploadJsonRequest
        assertEquals("", upload.content)
        assertEquals("", (json.decodeFromString(WebApiTimelineListRequest.Companion.serializer(), "{}") as WebApiTimelineListRequest).token)
    }

    @Test
    fun adminRowsDecodeTheirDates() {
        val id = UUID.randomUUID()
        val list = json.decodeFromString(ApiResultAdminUserList.Companion.serializer(),
            """{"adminUsers":[{"id":"$id","role":"admin","createdAt":"2024-01-01T00:00:00Z","lastLoginAt":"2024-01-11T00:00:00Z"}]}""")
            as ApiResultAdminUserList
        val row = list.adminUsers[0] as UserAdminProfile
        assertEquals(id, row.id)
        // activeDays is derived from the two dates: 2024-01-11 minus 2024-01-01 is 10 days.
        assertEquals(10L, row.activeDays)
    }

    @Test
    fun missingRequiredKeysFail() {
        assertThrows(MissingFieldException::class.java) {
            // message has no default, so an empty object fails; number, by contrast, may be
            // absent.
            json.decodeFromString(ApiResultError.Companion.serializer(), "{}")
        }
        assertThrows(MissingFieldException::class.java) {
            // {"profile":{}} decodes above, so the missing profile is what makes this fail.
            json.decodeFromString(ApiResultEmailCode.Companion.serializer(), """{"interval":60}""")
        }
        assertThrows(MissingFieldException::class.java) {
            // An id alone is not enough for an admin row.
            json.decodeFromString(UserAdminProfile.Companion.serializer(), """{"id":"${UUID.randomUUID()}"}""")
        }
        assertThrows(MissingFieldException::class.java) {
            // With config absent the login reply fails; config and profile are both required.
            json.decodeFromString(ApiResultAccountLogin.Companion.serializer(), """{"profile":{}}""")
        }
    }
}
