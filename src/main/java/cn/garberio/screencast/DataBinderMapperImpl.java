/*
 * Routes data binding requests for the screencast app's fifteen layouts to their binding classes.
 * A layout resource id is first turned into a small local number through
 * INTERNAL_LAYOUT_ID_LOOKUP. The root view's tag is then checked against the single string
 * expected for that layout before the matching binding is built. InnerLayoutIdLookup answers the
 * reverse question, from tag string to layout id, and InnerBrLookup turns BR ids into field names.
 * Unlisted layouts give null, and collectDependencies lists the mappers of five libraries that
 * handle their own layouts.
 */
package cn.garberio.screencast;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.garberio.screencast.databinding.ActivityMainBindingImpl;
import cn.garberio.screencast.databinding.DialogFirstAgreementBindingImpl;
import cn.garberio.screencast.databinding.FragmentDmsServerBindingImpl;
import cn.garberio.screencast.databinding.FragmentFeedbackBindingImpl;
import cn.garberio.screencast.databinding.FragmentHomeBindingImpl;
import cn.garberio.screencast.databinding.FragmentLauncherBindingImpl;
import cn.garberio.screencast.databinding.FragmentQuestionBindingImpl;
import cn.garberio.screencast.databinding.FragmentSettingBindingImpl;
import cn.garberio.screencast.databinding.ItemBlankSpaceViewBindingImpl;
import cn.garberio.screencast.databinding.ItemHomeChooseTemplateBindingImpl;
import cn.garberio.screencast.databinding.ItemHomeDeviceBindingImpl;
import cn.garberio.screencast.databinding.ItemHomeTemplateBindingImpl;
import cn.garberio.screencast.databinding.ItemListApplyViewBindingImpl;
import cn.garberio.screencast.databinding.ItemListCrossViewBindingImpl;
import cn.garberio.screencast.databinding.ItemTextTitleViewBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds only static tables, so every instance behaves the same and needs no setup before use.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, and
   * getDataBinder treats 0 as "not one of this app's layouts".
   */
  private static final int LAYOUT_ACTIVITYMAIN = 1;

  private static final int LAYOUT_DIALOGFIRSTAGREEMENT = 2;

  private static final int LAYOUT_FRAGMENTDMSSERVER = 3;

  private static final int LAYOUT_FRAGMENTFEEDBACK = 4;

  private static final int LAYOUT_FRAGMENTHOME = 5;

  private static final int LAYOUT_FRAGMENTLAUNCHER = 6;

  private static final int LAYOUT_FRAGMENTQUESTION = 7;

  private static final int LAYOUT_FRAGMENTSETTING = 8;

  private static final int LAYOUT_ITEMBLANKSPACEVIEW = 9;

  private static final int LAYOUT_ITEMHOMECHOOSETEMPLATE = 10;

  private static final int LAYOUT_ITEMHOMEDEVICE = 11;

  private static final int LAYOUT_ITEMHOMETEMPLATE = 12;

  private static final int LAYOUT_ITEMLISTAPPLYVIEW = 13;

  private static final int LAYOUT_ITEMLISTCROSSVIEW = 14;

  private static final int LAYOUT_ITEMTEXTTITLEVIEW = 15;

  /**
   * Capacity 15 matches the fifteen layouts below. All keys are layout ids from the app's R
   * class.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(15);

  static {
    // Each resource id maps to exactly one local number, and the fifteen puts match the fifteen
    // switch cases in getDataBinder.
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.garberio.screencast.R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.garberio.screencast.R.layout.dialog_first_agreement, LAYOUT_DIALOGFIRSTAGREEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.garberio.screencast.R.layout.fragment_dms_server, LAYOUT_FRAGMENTDMSSERVER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.garberio.screencast.R.layout.fragment_feedback, LAYOUT_FRAGMENTFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.garberio.screencast.R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.garberio.screencast.R.layout.fragment_launcher, LAYOUT_FRAGMENTLAUNCHER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.garberio.screencast.R.layout.fragment_question, LAYOUT_FRAGMENTQUESTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.garberio.screencast.R.layout.fragment_setting, LAYOUT_FRAGMENTSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.garberio.screencast.R.layout.item_blank_space_view, LAYOUT_ITEMBLANKSPACEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.garberio.screencast.R.layout.item_home_choose_template, LAYOUT_ITEMHOMECHOOSETEMPLATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.garberio.screencast.R.layout.item_home_device, LAYOUT_ITEMHOMEDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.garberio.screencast.R.layout.item_home_template, LAYOUT_ITEMHOMETEMPLATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.garberio.screencast.R.layout.item_list_apply_view, LAYOUT_ITEMLISTAPPLYVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.garberio.screencast.R.layout.item_list_cross_view, LAYOUT_ITEMLISTCROSSVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.garberio.screencast.R.layout.item_text_title_view, LAYOUT_ITEMTEXTTITLEVIEW);
  }

  /**
   * Works in two steps, lookup then tag check. For R.layout.fragment_home the lookup gives 5, case
   * LAYOUT_FRAGMENTHOME runs, and a root tag of "layout/fragment_home_0" yields a
   * FragmentHomeBindingImpl.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id from another module is absent from the table, so this yields 0 and the method
    // falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the id is known to belong to this app, so views of other
      // modules never reach the tag checks.
      final Object tag = view.getTag();
      // A null tag means the tag string the binding depends on is absent from the view, so the
      // failure is raised here rather than as a later cast error.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch covers all fifteen values the lookup can return, so a positive number always
      // reaches a case that either returns or throws.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYMAIN: {
          // equals is called on the literal, so a tag of any type, such as a non-String, simply
          // fails the match instead of throwing a ClassCastException.
          if("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          // Raised when the layout is known but the root carries some other tag; the message
          // includes the received tag to show what was found.
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGFIRSTAGREEMENT: {
          if("layout/dialog_first_agreement_0".equals(tag)) {
            return new DialogFirstAgreementBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_first_agreement is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDMSSERVER: {
          if("layout/fragment_dms_server_0".equals(tag)) {
            return new FragmentDmsServerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_dms_server is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFEEDBACK: {
          if("layout/fragment_feedback_0".equals(tag)) {
            return new FragmentFeedbackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_feedback is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOME: {
          if("layout/fragment_home_0".equals(tag)) {
            return new FragmentHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLAUNCHER: {
          if("layout/fragment_launcher_0".equals(tag)) {
            return new FragmentLauncherBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_launcher is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTQUESTION: {
          if("layout/fragment_question_0".equals(tag)) {
            return new FragmentQuestionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_question is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSETTING: {
          if("layout/fragment_setting_0".equals(tag)) {
            return new FragmentSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBLANKSPACEVIEW: {
          if("layout/item_blank_space_view_0".equals(tag)) {
            return new ItemBlankSpaceViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_blank_space_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHOMECHOOSETEMPLATE: {
          if("layout/item_home_choose_template_0".equals(tag)) {
            return new ItemHomeChooseTemplateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_home_choose_template is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHOMEDEVICE: {
          if("layout/item_home_device_0".equals(tag)) {
            return new ItemHomeDeviceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_home_device is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHOMETEMPLATE: {
          if("layout/item_home_template_0".equals(tag)) {
            return new ItemHomeTemplateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_home_template is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLISTAPPLYVIEW: {
          if("layout/item_list_apply_view_0".equals(tag)) {
            return new ItemListApplyViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_list_apply_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLISTCROSSVIEW: {
          if("layout/item_list_cross_view_0".equals(tag)) {
            return new ItemListCrossViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_list_cross_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTEXTTITLEVIEW: {
          if("layout/item_text_title_view_0".equals(tag)) {
            return new ItemTextTitleViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_text_title_view is invalid. Received: " + tag);
        }
      }
    }
    // Null signals that this mapper does not handle the layout, leaving it to the mappers returned
    // by collectDependencies.
    return null;
  }

  /**
   * Handles a layout whose content is an array of root views, with the first root's tag used for
   * the check.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read, so the index can never go out of
    // bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // None of this app's layouts has a case here, so after the tag check the method always
      // reaches return null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Reverse of the switch above: turns a root tag string back into its layout resource id.
   */
  @Override
  public int getLayoutId(String tag) {
    // Null goes straight to 0 without the map lookup, matching the 0 returned for an unknown tag.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxes only when a value exists; a tag with no entry, such as "layout/activity_main_1",
    // gives 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the BR field name for an id, for example 4 gives "title", and null for any id not
   * among 0 to 5.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * These mappers cover layouts and BR ids declared by the libraries, so a request this class
   * returns null for can still be served by one of them.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The initial capacity of 5 matches the five mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new cn.garberio.app.foundation.DataBinderMapperImpl());
    result.add(new cn.garberio.tangram.core.DataBinderMapperImpl());
    result.add(new com.drake.brv.DataBinderMapperImpl());
    result.add(new com.calravex.clingupnp.DataBinderMapperImpl());
    return result;
  }

  /**
   * Kept in its own nested class so the table is filled only when convertBrIdToString first reads
   * it.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(6);

    static {
      // Each id and name pair must agree with the constant of the same name in BR, for example
      // item is 1 in both places.
      sKeys.put(0, "_all");
      sKeys.put(1, "item");
      sKeys.put(2, "m");
      sKeys.put(3, "tips");
      sKeys.put(4, "title");
      sKeys.put(5, "view");
    }
  }

  /**
   * Keys are the exact tag strings that getDataBinder accepts, so a tag valid there also resolves
   * here to the same resource id.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(15);

    static {
      // Fifteen entries, one per layout in INTERNAL_LAYOUT_ID_LOOKUP, with no layout listed twice.
      sKeys.put("layout/activity_main_0", cn.garberio.screencast.R.layout.activity_main);
      sKeys.put("layout/dialog_first_agreement_0", cn.garberio.screencast.R.layout.dialog_first_agreement);
      sKeys.put("layout/fragment_dms_server_0", cn.garberio.screencast.R.layout.fragment_dms_server);
      sKeys.put("layout/fragment_feedback_0", cn.garberio.screencast.R.layout.fragment_feedback);
      sKeys.put("layout/fragment_home_0", cn.garberio.screencast.R.layout.fragment_home);
      sKeys.put("layout/fragment_launcher_0", cn.garberio.screencast.R.layout.fragment_launcher);
      sKeys.put("layout/fragment_question_0", cn.garberio.screencast.R.layout.fragment_question);
      sKeys.put("layout/fragment_setting_0", cn.garberio.screencast.R.layout.fragment_setting);
      sKeys.put("layout/item_blank_space_view_0", cn.garberio.screencast.R.layout.item_blank_space_view);
      sKeys.put("layout/item_home_choose_template_0", cn.garberio.screencast.R.layout.item_home_choose_template);
      sKeys.put("layout/item_home_device_0", cn.garberio.screencast.R.layout.item_home_device);
      sKeys.put("layout/item_home_template_0", cn.garberio.screencast.R.layout.item_home_template);
      sKeys.put("layout/item_list_apply_view_0", cn.garberio.screencast.R.layout.item_list_apply_view);
      sKeys.put("layout/item_list_cross_view_0", cn.garberio.screencast.R.layout.item_list_cross_view);
      sKeys.put("layout/item_text_title_view_0", cn.garberio.screencast.R.layout.item_text_title_view);
    }
  }
}
