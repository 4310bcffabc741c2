package app.callbacks

import com.lorretor.alipay.AlipayModule.Result
import org.junit.Assert.assertEquals
import org.junit.Test

/** Alipay's result codes: only 9000 is a payment; 8000 and 6004 wait, 6001 is a cancel, anything else an error. */
class AlipayResultMapperTest {
  private fun map(status: String?) = AlipayResultMapper(0)(mapOf("resultStatus" to status))

  @Test
  fun onlyTheSuccessCodeCountsAsPaid() {
    assertEquals(
        listOf(Result.Success, Result.Pending, Result.Pending, Result.Cancelled, Result.Error, Result.Error),
        listOf("9000", "8000", "6004", "6001", "4000", null).map(::map))
  }
}
