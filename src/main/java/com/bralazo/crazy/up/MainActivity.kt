package com.bralazo.crazy.up

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import com.bytedance.applog.tracker.Tracker
import com.eldevan.apis.data.fission.RichFissionManager
import com.uyyu.ywwa.xzss2.R
import kotlinx.coroutines.launch
import unnamed.ApiResult
import unnamed.ChatRepository

/**
 * The launcher: the navigation graph, starting at the profile screen. With no stored user it logs
 * in by device, then starts the rewards SDK for the user. The tab bar switches between the
 * conversation list and the profile, the profile staying at the bottom of the back stack.
 */
class MainActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val navController = (supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment).navController
        findViewById<View>(R.id.tab_message)!!.setOnClickListener {
            Tracker.onClick(it)
            navController.navigate(R.id.conversationListFragment, null,
                NavOptions.Builder().setPopUpTo(R.id.dashboardFragment, false).build())
        }
        findViewById<View>(R.id.tab_profile)!!.setOnClickListener {
            Tracker.onClick(it)
            navController.popBackStack(R.id.dashboardFragment, false)
        }
        lifecycleScope.launch {
            val user = ChatRepository.getCurrentUser()
                ?: (ChatRepository.loginWithDevice() as? ApiResult.Success)?.data
            RichFissionManager.initWithUser(user)
            RichFissionManager.initInstallParams()
        }
    }
}
