/*
 * Builds a settings screen that shows the app version, opens web pages, offers a feedback dialog
 * and hosts a list that can hold nested horizontal lists. initView does all the wiring once the
 * data binding exists. Web rows push the appWebFragment destination with a single "url" argument.
 * Taps in the nested lists open external links and record analytics events. BusUtils registration
 * starts in onStart and ends in onDestroy.
 */
package cn.garberio.screencast.ui.home

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import cn.garberio.app.foundation.core.base.AppTitleBarFragment
import cn.garberio.screencast.R
import cn.garberio.screencast.bean.ListCrossDataItem
import cn.garberio.screencast.bean.ListCrossItem
import cn.garberio.screencast.bean.SpaceItem
import cn.garberio.screencast.bean.TitleItem
import cn.garberio.screencast.core.AppConstant
import cn.garberio.screencast.databinding.FragmentSettingBinding
import cn.garberio.screencast.databinding.ItemListCrossViewBinding
import cn.garberio.screencast.extensions.openFile
import cn.garberio.screencast.extensions.push
import cn.garberio.screencast.extensions.removeItemDecorations
import cn.garberio.tangram.core.ext.toast
import cn.garberio.tangram.core.kit.click.debouncingClick
import cn.garberio.tangram.core.kit.utils.DialogUtil
import cn.garberio.tangram.core.ui.bindadapter.CustomBindAdapter
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.BusUtils
import com.blankj.utilcode.util.ClipboardUtils
import com.drake.brv.utils.divider
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.gyf.immersionbar.ImmersionBar
import com.hjq.bar.TitleBar
import com.microsoft.appcenter.analytics.Analytics

class SettingFragment : AppTitleBarFragment<FragmentSettingBinding>() {

    private var isExpand = true

    /**
     * The same titleBar view that getTitleBar returns is passed here, so the immersion bar offsets
     * the title bar below the status bar. Dark status-bar text suits the white navigation bar.
     */
    override fun initImmersionBar() {
        ImmersionBar.with(this, false)
            .titleBar(dataBinding.titleBar)
            .navigationBarColor(R.color.white)
            .statusBarDarkFont(true)
            .init()
    }

    override fun initData() {

    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        // The text joins name, version name and version code; for example, name "App", version
        // "1.0.3" and code 7 give "App 1.0.3(7)".
        dataBinding.tvVersion.text =
            AppUtils.getAppName() + " " + AppUtils.getAppVersionName() + "(" + AppUtils.getAppVersionCode() + ")"
        // Each web row builds a fresh Bundle holding only the "url" key and pushes appWebFragment
        // with it; the rows differ only in the URL they pass.
        dataBinding.questionView.debouncingClick {
            val bundle = Bundle().apply {
                putString("url", AppConstant.TV_HELP_URL)
            }
            push(R.id.appWebFragment, bundle)
        }
        dataBinding.deviceView.debouncingClick {
            val bundle = Bundle().apply {
                putString("url", "https://docs.example/l/device-list")
            }
            push(R.id.appWebFragment, bundle)
        }
        dataBinding.feedbackView.debouncingClick {
            // The copy action runs only when the dialog reports ok; cancelling does nothing beyond
            // closing.
            DialogUtil.showMessageDialog(
                "关注微信公众号，点击“联系我们”加入微信用户群",
                "公众号：示例团队",
                "复制",
                "取消"
            ) { ok, _ ->
                if (ok) {
                    ClipboardUtils.copyText("示例团队")
                    toast("复制成功")
                }
                false
            }
        }

        dataBinding.privacyView.debouncingClick {
            val bundle = Bundle().apply {
                putString("url", AppConstant.PRIVACY_URL)
            }
            push(R.id.appWebFragment, bundle)
        }

        dataBinding.useView.debouncingClick {
            val bundle = Bundle().apply {
                putString("url", AppConstant.USE_URL)
            }
            push(R.id.appWebFragment, bundle)
        }

        dataBinding.tvView.debouncingClick {
            openFile(AppConstant.DOWNLOAD_URL)
        }
        // The download row is hidden with gone visibility, but its click handler stays attached,
        // so making the row visible again restores the action.
        CustomBindAdapter.setVisibleOrGone(dataBinding.tvView, false)
        // Each model class maps to its layout, and BRV uses that layout id as the view type, which
        // is why onBind switches on layout ids.
        dataBinding.rv.linear().setup {
            addType<SpaceItem>(R.layout.item_blank_space_view)
            addType<TitleItem>(R.layout.item_text_title_view)
            addType<ListCrossDataItem>(R.layout.item_list_cross_view)
            onBind {
                when (itemViewType) {
                    R.layout.item_list_cross_view -> {
                        val binding = getBinding<ItemListCrossViewBinding>()
                        val model = getModel<ListCrossDataItem>()
                        // Cross-list rows are recycled, so old decorations are removed before the
                        // divider is added; otherwise every rebind would stack another divider.
                        binding.rv.removeItemDecorations()
                        binding.rv.linear(RecyclerView.HORIZONTAL).divider {
                            setDivider(13, true)
                            setIncludeVisible(true)
                            setMargin(15, 15, true)
                        }.setup {
                            addType<ListCrossItem>(R.layout.item_list_apply_view)
                            // Matching is by exact title text, so any title other than the two
                            // below does nothing on click.
                            onClick(R.id.item_view) {
                                when (itemViewType) {
                                    R.layout.item_list_apply_view -> {
                                        val item = getModel<ListCrossItem>()
                                        if (item.title == "积墨Chat") {
                                            val intent = Intent(
                                                Intent.ACTION_VIEW, Uri.parse(
                                                    AppConstant.APP_CHAT_URL
                                                )
                                            )
                                            // FLAG_ACTIVITY_NEW_TASK lets the link open in
                                            // whatever app handles the URL, in its own task.
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                            startActivity(intent)
                                            // The event is sent only after startActivity returns,
                                            // so a launch that throws records nothing.
                                            Analytics.trackEvent(AppConstant.EVENT_DOWNLOAD_CHAT)
                                        } else if (item.title == "空气键盘") {
                                            val intent = Intent(
                                                Intent.ACTION_VIEW, Uri.parse(
                                                    AppConstant.APP_AIR_URL
                                                )
                                            )
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                            startActivity(intent)
                                            Analytics.trackEvent(AppConstant.EVENT_DOWNLOAD_AIR)
                                        }
                                    }
                                }
                            }
                        }.models = model.list
                    }
                }
            }
        }.models = mutableListOf<Any>().apply {
            // The outer list starts with a single 20-size spacer, so no title or cross-list rows
            // show until other models are set.
            add(SpaceItem(20))
        }
    }

    override fun onStart() {
        super.onStart()
        // Registration here pairs with the unregister call in onDestroy, which keeps the fragment
        // subscribed to bus events while it is started.
        BusUtils.register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        BusUtils.unregister(this)
    }

    override fun createObserver() {

    }

    override fun getTitleBar(): TitleBar {
        return dataBinding.titleBar
    }

    override fun layoutId(): Int {
        return R.layout.fragment_setting
    }
}
