/*
 * Application class that builds the shared Http client at startup. Its needLogin helper clears the
 * stored token and sends the user back to the login screen.
 */
package com.valsavex.cemuyi

import android.app.Application
import android.content.Context
import android.content.Intent

import androidx.multidex.MultiDex

import com.baidu.speech.EventManager
import com.blankj.utilcode.util.SPUtils
import com.ice.framework.base.BaseActivity
import com.ice.framework.http.Http
import com.valsavex.cemuyi.page.LoginActivity

class App : Application() {

    companion object {
        lateinit var http: Http

        var eventManager: EventManager? = null

        const val baseUrl = "http://api.example:9095/"

        const val remote = true
        const val useBle = true

        fun needLogin() {
            SPUtils.getInstance().remove("token")
            // The last tracked activity starts LoginActivity, then every tracked activity is
            // finished. An empty task list throws at the indexing step.
            var list = BaseActivity.getActivityTasks()
            var activity = list[list.size - 1]
            activity.startActivity(Intent(activity, LoginActivity::class.java))
            list.forEach {
                it.finish()
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Headers come from a lambda that reads the saved token and falls back to an empty string
        // when none is stored.
        http = Http.config(baseUrl) {
            hashMapOf(
                "token" to SPUtils.getInstance().getString("token", "")
            )
        }
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Installing MultiDex here lets classes in secondary dex files load before onCreate runs.
        MultiDex.install(this)
    }

}
