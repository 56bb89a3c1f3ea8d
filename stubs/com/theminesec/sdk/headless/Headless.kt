// Stand-in for the card-reading SoftPOS SDK (a device SDK: no card is read here). Its licence check
// refuses every licence; the card screen approves the sale it is given, and the service finds and
// voids the transactions that the card screen approved.
package com.theminesec.sdk.headless

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContract
import com.theminesec.lib.dto.poi.PoiRequest
import com.theminesec.lib.dto.poi.Referencable
import com.theminesec.lib.dto.transaction.TranStatus
import com.theminesec.lib.dto.transaction.Transaction
import com.theminesec.sdk.headless.model.WrappedResult
import com.theminesec.sdk.headless.ui.ScreenProvider
import com.theminesec.sdk.headless.ui.ThemeProvider
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlinx.serialization.json.Json

object HeadlessSetup {
    const val LICENCE_REFUSED = 1001
    const val NOT_INITIALIZED = 1002

    class SetupResponse(val sdkRes: WrappedResult<Unit>)

    fun initSoftPos(application: Application, licenceName: String): WrappedResult<Unit> =
        WrappedResult.Failure(LICENCE_REFUSED, "Licence $licenceName is not valid for ${application.packageName}.")

    fun initialSetup(context: Context): SetupResponse =
        SetupResponse(WrappedResult.Failure(NOT_INITIALIZED, "SoftPOS is not initialized."))
}

object HeadlessService {
    internal val approved = ConcurrentHashMap<String, Transaction>()

    fun createAction(request: PoiRequest.ActionVoid): Result<Transaction> {
        val transaction = approved[request.tranRef]
            ?: return Result.failure(NoSuchElementException("Transaction ${request.tranRef} not found."))
        val voided = transaction.copy(tranStatus = TranStatus.VOIDED)
        approved[voided.tranId] = voided
        return Result.success(voided)
    }

    fun getTransaction(reference: Referencable.TranId): Result<Transaction> =
        approved[reference.transactionId]?.let { Result.success(it) }
            ?: Result.failure(NoSuchElementException("Transaction ${reference.transactionId} not found."))
}

open class HeadlessActivity : ComponentActivity() {
    open val experimentalScreenProvider: Boolean = false
    open val screenProvider: ScreenProvider = ScreenProvider()

    open fun provideTheme(): ThemeProvider = ThemeProvider()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val provider = if (experimentalScreenProvider) screenProvider else ScreenProvider()
        setContent { provider.InitializationScreen() }
        val request = if (Build.VERSION.SDK_INT >= 33) intent.getParcelableExtra(REQUEST, PoiRequest::class.java)
        else @Suppress("DEPRECATION") intent.getParcelableExtra(REQUEST)
        if (request is PoiRequest.ActionNew) {
            val transaction = Transaction(UUID.randomUUID().toString(), request.tranType, TranStatus.APPROVED)
            HeadlessService.approved[transaction.tranId] = transaction
            setResult(Activity.RESULT_OK, Intent().putExtra(TRANSACTION, json.encodeToString(Transaction.serializer(), transaction)))
        }
        finish()
    }

    companion object {
        private const val REQUEST = "request"
        private const val TRANSACTION = "transaction"
        private const val CANCELLED = 2001
        private val json = Json

        fun contract(activityClass: Class<out HeadlessActivity>) =
            object : ActivityResultContract<PoiRequest, WrappedResult<Transaction>>() {
                override fun createIntent(context: Context, input: PoiRequest) =
                    Intent(context, activityClass).putExtra(REQUEST, input)

                override fun parseResult(resultCode: Int, intent: Intent?): WrappedResult<Transaction> {
                    val transaction = intent?.getStringExtra(TRANSACTION)
                    return if (resultCode == Activity.RESULT_OK && transaction != null) {
                        WrappedResult.Success(json.decodeFromString(Transaction.serializer(), transaction))
                    } else {
                        WrappedResult.Failure(CANCELLED, "The card screen was cancelled.")
                    }
                }
            }
    }
}
