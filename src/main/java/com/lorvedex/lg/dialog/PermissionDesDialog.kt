/*
 * Shows the permission description layout in a dialog sized to the full window height, with text
 * that callers set after construction.
 */
package com.lorvedex.lg.dialog

import android.content.Context
import android.view.WindowManager
import android.widget.TextView

import androidx.appcompat.app.AppCompatDialog

import com.lorvedex.globalweather.R
import com.lorvedex.globalweather.Tools.Tools

class PermissionDesDialog : AppCompatDialog {

    constructor(context: Context):super(context, R.style.dialog){
        setContentView(R.layout.dialog_permission_des)
        // Runs after setContentView so the window already exists when its attributes are changed.
        initLayoutParam()
    }

    private fun initLayoutParam() {
        window!!.apply {
            var attr = attributes
            attr.width = Tools.getInstance().screenWH[0]
            attr.height = WindowManager.LayoutParams.MATCH_PARENT
            attributes = attr
        }
    }

    fun setContent(text:String){
        // Does nothing if the layout has no tvContent view.
        findViewById<TextView>(R.id.tvContent)?.text = text
    }
}
