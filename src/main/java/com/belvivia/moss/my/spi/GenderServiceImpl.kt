/*
 * Shows GenderFragment with the current gender in its arguments and passes the fragment result
 * stored under "genderFragment" to a listener. handleGenderResult applies the same key check for
 * callers that receive the result Bundle themselves.
 */
package com.belvivia.moss.my.spi

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.belvivia.moss.base.firebase.TaskCallback
import com.belvivia.moss.my.profile.GenderFragment
import com.xiaojinzi.component.anno.ServiceAnno
import service.GenderService

@ServiceAnno(value = [GenderService::class])
class GenderServiceImpl:GenderService {

    companion object{
        @JvmStatic
        fun handleGenderResult(result:Bundle,requestKey:String,listener:(String?) -> Unit){
            onGenderResult("genderFragment",listener,requestKey,result)
        }

        private fun onGenderResult(key:String,listener:(String?) -> Unit,requestKey:String,result: Bundle){
            // Results with any other requestKey are ignored; getString yields null when the Bundle
            // has no "gender" entry.
            if (requestKey==key){
                listener.invoke(result.getString("gender"))
            }
        }
    }
    override fun showFragment(
        lifecycleOwner: LifecycleOwner,
        manager: FragmentManager,
        gender: String,
        listener: (String?) -> Unit,
    ) {
        val fragment = GenderFragment()
        val args = Bundle()
        args.putString("gender",gender)
        fragment.arguments = args
        fragment.show(manager,"GenderFragment")
        // The listener is registered after show() and is tied to lifecycleOwner's lifecycle.
        manager.setFragmentResultListener("genderFragment",lifecycleOwner,TaskCallback { listener(it as String?) })
    }
}
