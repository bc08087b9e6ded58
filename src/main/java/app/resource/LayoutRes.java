/*
 * Supplies named int constants for layout entries, all sharing the high half 0x7f0c. They are used
 * only as plain values, with no accompanying logic.
 */
package app.resource;

/**
 * The class is final with only static data, so it acts purely as a holder for the constants.
 */
public final class LayoutRes
{
	/**
	 * The empty public constructor creates a stateless object that adds nothing to the static
	 * fields.
	 */
	public LayoutRes()
	{
	}
	
	/**
	 * These are inlined compile-time constants, so callers must be rebuilt when a value changes.
	 * The ids run without gaps from 0x7f0c0000 to 0x7f0c001b (abc_tooltip), then jump to
	 * 0x7f0c004b (custom_dialog), a gap of 48. The later entries are spaced irregularly, so
	 * neighbours do not differ by one.
	 */
	public static final int
		abc_action_bar_title_item = 0x7f0c0000,
		abc_action_bar_up_container = 0x7f0c0001,
		abc_action_menu_item_layout = 0x7f0c0002,
		abc_action_menu_layout = 0x7f0c0003,
		abc_action_mode_bar = 0x7f0c0004,
		abc_action_mode_close_item_material = 0x7f0c0005,
		abc_activity_chooser_view = 0x7f0c0006,
		abc_activity_chooser_view_list_item = 0x7f0c0007,
		abc_alert_dialog_button_bar_material = 0x7f0c0008,
		abc_alert_dialog_material = 0x7f0c0009,
		abc_alert_dialog_title_material = 0x7f0c000a,
		abc_cascading_menu_item_layout = 0x7f0c000b,
		abc_dialog_title_material = 0x7f0c000c,
		abc_expanded_menu_layout = 0x7f0c000d,
		abc_list_menu_item_checkbox = 0x7f0c000e,
		abc_list_menu_item_icon = 0x7f0c000f,
		abc_list_menu_item_layout = 0x7f0c0010,
		abc_list_menu_item_radio = 0x7f0c0011,
		abc_popup_menu_header_item_layout = 0x7f0c0012,
		abc_popup_menu_item_layout = 0x7f0c0013,
		abc_screen_content_include = 0x7f0c0014,
		abc_screen_simple = 0x7f0c0015,
		abc_screen_simple_overlay_action_mode = 0x7f0c0016,
		abc_screen_toolbar = 0x7f0c0017,
		abc_search_dropdown_item_icons_2line = 0x7f0c0018,
		abc_search_view = 0x7f0c0019,
		abc_select_dialog_material = 0x7f0c001a,
		abc_tooltip = 0x7f0c001b,
		custom_dialog = 0x7f0c004b,
		notification_action = 0x7f0c0092,
		notification_action_tombstone = 0x7f0c0093,
		notification_template_custom_big = 0x7f0c009b,
		notification_template_icon_group = 0x7f0c009c,
		notification_template_part_chronometer = 0x7f0c00a0,
		notification_template_part_time = 0x7f0c00a1,
		select_dialog_item_material = 0x7f0c00ba,
		select_dialog_multichoice_material = 0x7f0c00bb,
		select_dialog_singlechoice_material = 0x7f0c00bc,
		support_simple_spinner_dropdown_item = 0x7f0c00c1;
}
