/*
 * Checks that the record-detail repository turns the stub server's answers into the model the
 * detail screen reads, and that failures come back either as an HTTP code with an error body or as
 * a transport error. Each repository call returns LiveData, so every test blocks on await until a
 * value has been posted.
 */
package app.data.repository

import androidx.lifecycle.LiveData
import app.api.ApiEndpoint
import com.rsa.archer.mobile.data.model.Response
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import support.StubServerTest

/** The record service of the app's network layer against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class TaskServiceTest : StubServerTest() {

    /**
     * Polls the LiveData's current value with no observer attached, so the first non-null value
     * posted is the one the test reads.
     */
    private fun <T : Response> await(data: LiveData<T>): T {
        waitUntil { data.value != null }
        return data.value!!
    }

    @Test
    fun recordAnswerBecomesTheModelTheDetailScreenReads() {
        val token = server.openSession("alice")
        val record = await(TaskDetailRepository().getRecordDetail(token, 1001)).levelRecordData!!
        assertTrue(record.contentPermission!!.hasUpdate!!)
        val types = record.sections.flatMap { it.layoutItems }.map { it.fieldDefinition.type }.toSet()
        assertTrue(types.containsAll(listOf("Text", "Numeric", "Date", "ValuesList")))
        val item = record.sections[0].layoutItems[0]
        // A layout item's id must equal the field id in its content, which is stored as an Int,
        // hence the widening before comparing.
        assertEquals(item.fieldId, item.fieldContent.fieldId!!.toLong())
        assertTrue(record.dataDrivenEvents!!.first().actions.isNotEmpty())
        // Opening the record for detail is expected to lock it on the server.
        assertTrue(server.isLocked(1001))
    }

    @Test
    fun failuresBecomeCodeErrorBodyOrHttpError() {
        val refused = await(TaskDetailRepository().getRecordDetail("ended", 1001))
        assertEquals(401, refused.code)
        assertNotNull(refused.errorBody)
        assertNull(refused.httpError)

        // Nothing is expected to listen on port 1 of loopback, so the call fails before any HTTP
        // answer, must land in httpError, and must leave the record unlocked.
        ApiEndpoint.BASE_URL.baseUrl = "http://127.0.0.1:1/"
        val unreachable = await(TaskDetailRepository().getRecordDetail("any", 1001))
        assertNotNull(unreachable.httpError)
        assertFalse(server.isLocked(1001))
    }
}
