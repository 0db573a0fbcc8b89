package com.bralazo.crazy.up

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.eldevan.apis.data.fission.RichFissionManager
import com.uyyu.ywwa.xzss2.R
import kotlinx.coroutines.launch
import unnamed.ApiResult
import unnamed.ChatViewModel2

/**
 * The launcher: the navigation graph, starting at the profile screen. With no stored user it logs
 * in by device, then starts the rewards SDK for the user.
 */
class MainActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        lifecycleScope.launch {
            val user = ChatViewModel2.getCurrentUser()
                ?: (ChatViewModel2.loginWithDevice() as? ApiResult.Success)?.data
            RichFissionManager.initWithUser(user)
            RichFissionManager.initInstallParams()
        }
    }
}
