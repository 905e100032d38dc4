/*
 * Requests the permissions in notGrantedPermissions as soon as the activity is created and hands
 * the outcome to ContactResultCallback.
 */
package com.belvivia.moss.call

import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import app.base.BaseBindingActivity
import app.callui.FrameRootBinding
import com.xiaojinzi.component.anno.AttrValueAutowiredAnno
import com.xiaojinzi.component.anno.RouterAnno
import androidx.viewbinding.ViewBinding

@RouterAnno(path = "/permission")
public class PermissionActivity : BaseBindingActivity<FrameRootBinding>() {

  /**
   * PermissionActivity_Inject fills this from the extra of the same name; it stays empty when that
   * extra is absent.
   */
  @AttrValueAutowiredAnno
  public var notGrantedPermissions: Array<String> = arrayOf()

  override fun createBinding(): FrameRootBinding {
    return FrameRootBinding.inflate(layoutInflater)
  }

  public override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Registration has to happen before the activity reaches STARTED, which onCreate satisfies;
    // each onCreate, recreation included, launches a new request.
    registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(),
        ContactResultCallback(this, 0)::onActivityResult).launch(notGrantedPermissions)
  }

  public companion object {
    public const val DEFAULT_CODE: Int = 0
  }
}
