/*
 * Supplies named int constants for string entries, all sharing the high half 0x7f11. This keeps
 * them distinct from every drawable and layout value.
 */
package app.resource;

/**
 * The class is final and holds only static constants, with no behaviour to extend.
 */
public final class StringRes
{
	/**
	 * The constructor is empty; instances hold no state.
	 */
	public StringRes()
	{
	}
	
	/**
	 * As compile-time constants, these values are copied into callers at build time. The ids run
	 * without gaps from 0x7f110002 to 0x7f11001c, then jump to 0x7f1101f0 and 0x7f110221. This
	 * means no id can be computed from another by offset.
	 */
	public static final int
		abc_action_bar_home_description = 0x7f110002,
		abc_action_bar_up_description = 0x7f110003,
		abc_action_menu_overflow_description = 0x7f110004,
		abc_action_mode_done = 0x7f110005,
		abc_activity_chooser_view_see_all = 0x7f110006,
		abc_activitychooserview_choose_application = 0x7f110007,
		abc_capital_off = 0x7f110008,
		abc_capital_on = 0x7f110009,
		abc_menu_alt_shortcut_label = 0x7f11000a,
		abc_menu_ctrl_shortcut_label = 0x7f11000b,
		abc_menu_delete_shortcut_label = 0x7f11000c,
		abc_menu_enter_shortcut_label = 0x7f11000d,
		abc_menu_function_shortcut_label = 0x7f11000e,
		abc_menu_meta_shortcut_label = 0x7f11000f,
		abc_menu_shift_shortcut_label = 0x7f110010,
		abc_menu_space_shortcut_label = 0x7f110011,
		abc_menu_sym_shortcut_label = 0x7f110012,
		abc_prepend_shortcut_label = 0x7f110013,
		abc_search_hint = 0x7f110014,
		abc_searchview_description_clear = 0x7f110015,
		abc_searchview_description_query = 0x7f110016,
		abc_searchview_description_search = 0x7f110017,
		abc_searchview_description_submit = 0x7f110018,
		abc_searchview_description_voice = 0x7f110019,
		abc_shareactionprovider_share_with = 0x7f11001a,
		abc_shareactionprovider_share_with_application = 0x7f11001b,
		abc_toolbar_collapse_description = 0x7f11001c,
		search_menu_title = 0x7f1101f0,
		status_bar_notification_info_overflow = 0x7f110221;
}
