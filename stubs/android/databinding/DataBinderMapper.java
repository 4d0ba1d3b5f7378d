// Stand-in for the databinding compiler's generated android.databinding.DataBinderMapper: the table
// from each binding layout of the app to its binding class, and the call of that class's
// bind(View, DataBindingComponent).
package android.databinding;

import android.view.View;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

/**
 * Finds bindings by layout entry name and reaches each class's static bind by reflection. The
 * generated mapper instead switches on layout resource ids and calls bind directly.
 */
class DataBinderMapper {
    private static final String APP_BINDINGS = "com.tallevo.cancerprevention_anticancer.activity.binding.";
    private static final Map<String, String> BINDINGS = new HashMap<>();

    static {
        BINDINGS.put("activity_server_list", APP_BINDINGS + "ActivityServerListBinding");
        BINDINGS.put("v4_item_butler_home_buy_time", APP_BINDINGS + "ButlerBuyTimeBinding");
        BINDINGS.put("v4_item_butler_home_buy_txt", APP_BINDINGS + "ButlerBuyTxtBinding");
        BINDINGS.put("activity_butler_evaluate", APP_BINDINGS + "ButlerEvaluateBinding");
        BINDINGS.put("v4_item_butler_home_buy_article", APP_BINDINGS + "ButlerHomeBuyArticleBinding");
        BINDINGS.put("v4_item_butler_home_buy_doctor", APP_BINDINGS + "ButlerHomeBuyDoctorBinding");
        BINDINGS.put("v4_item_butler_home_buy_drug", APP_BINDINGS + "ButlerHomeBuyDrugBinding");
        BINDINGS.put("v4_item_butler_home_buy_guide", APP_BINDINGS + "ButlerHomeBuyGuideBinding");
        BINDINGS.put("v4_item_butler_home_buy_server_diet", APP_BINDINGS + "ButlerHomeBuyServerDietBinding");
        BINDINGS.put("activity_butler_service", APP_BINDINGS + "ButlerServiceActivityBinding");
        BINDINGS.put("v4_item_activity_butler_service", APP_BINDINGS + "ButlerServiceItemBinding");
        BINDINGS.put("activity_butler_write_info", APP_BINDINGS + "ButlerWriteInfoActivityBinding");
        BINDINGS.put("v4_item_butler_home_buy_server_green", APP_BINDINGS + "BuyServerGreenItemBinding");
        BINDINGS.put("v4_item_butler_home_buy_ticket", APP_BINDINGS + "BuyTicketItemBinding");
        BINDINGS.put("v4_item_butler_home_buy_time_big", APP_BINDINGS + "BuyTimeBigItemBinding");
        BINDINGS.put("v4_item_diagnostic_interpretation", APP_BINDINGS + "DiagnosticInterpretationItemBinding");
        BINDINGS.put("item_disease_diagnose", APP_BINDINGS + "DiseaseDiagnoseItemBinding");
        BINDINGS.put("v4_item_doctor_rank", APP_BINDINGS + "DoctorRankItemBinding");
        BINDINGS.put("fragment_butler_home_buy", APP_BINDINGS + "FragmentButlerHomeBuyBinding");
        BINDINGS.put("fragment_butler_home_need_buy", APP_BINDINGS + "FragmentButlerHomeNeedBuyBinding");
        BINDINGS.put("fragment_index_analysis_detail", APP_BINDINGS + "FragmentIndexAnalysisDetailBinding");
        BINDINGS.put("v4_item_green_channel", APP_BINDINGS + "GreenChannelItemBinding");
        BINDINGS.put("head_butler_home_buy", APP_BINDINGS + "HeadButlerHomeBuyBinding");
        BINDINGS.put("activity_index_analysis_detail", APP_BINDINGS + "IndexAnalysisDetailBinding");
        BINDINGS.put("v4_item_index_analysis_detail", APP_BINDINGS + "IndexAnalysisDetailItemBinding");
        BINDINGS.put("v4_item_index_analysis", APP_BINDINGS + "IndexAnalysisItemBinding");
        BINDINGS.put("activity_kaws_doctor_rank", APP_BINDINGS + "KawsDoctorRankBinding");
        BINDINGS.put("activity_kaws_green_channel", APP_BINDINGS + "KawsGreenChannelBinding");
        BINDINGS.put("activity_mall_head_pic_list", APP_BINDINGS + "MallHeadPicListBinding");
        BINDINGS.put("v4_item_personal_tailor", APP_BINDINGS + "PersonalTailorItemBinding");
        BINDINGS.put("kaws_popup_message_menu", APP_BINDINGS + "PopupMessageMenuBinding");
        BINDINGS.put("activity_kaws_submit_green_channel", APP_BINDINGS + "SubmitGreenChannelBinding");
        BINDINGS.put("activity_kaws_submit_scuess_acitivity", APP_BINDINGS + "SubmitSuccessBinding");
        BINDINGS.put("v3_tittle_bar", APP_BINDINGS + "TitleBarV3Binding");
        BINDINGS.put("ease_chat_call_voice", "com.miritec.chat.lib.databinding.VoiceCallBinding");
    }

    /** The binding of the layout named layoutName on root, or null for a layout with none. */
    static ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View root, String layoutName) {
        String className = BINDINGS.get(layoutName);
        if (className == null) {
            return null;
        }
        try {
            Class<?> bindingClass = Class.forName(className);
            return (ViewDataBinding) bindingClass.getMethod("bind", View.class, DataBindingComponent.class)
                    .invoke(null, root, bindingComponent);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            throw cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no binding class " + className + " for layout " + layoutName, e);
        }
    }

    /** The layout name that a binding layout's root tag "layout/name_0" carries, or null. */
    static String layoutNameOfTag(Object tag) {
        if (!(tag instanceof String) || !((String) tag).startsWith("layout/")) {
            return null;
        }
        String name = ((String) tag).substring("layout/".length());
        int end = name.lastIndexOf('_');
        // Keeps the text after "layout/" up to its last underscore, so "layout/v3_tittle_bar_0"
        // gives "v3_tittle_bar". The library looks the whole tag up in a generated table and gets
        // 0 for an unknown tag.
        return end > 0 ? name.substring(0, end) : name;
    }
}
