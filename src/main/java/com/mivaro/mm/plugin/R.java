package com.mivaro.mm.plugin;

public final class R {
	public static final class dimen {
		public static final int point_five = 2131099648;
		public static final int one_point_five = 2131099649;
		public static final int four = 2131099650;
		public static final int five = 2131099651;
		public static final int six = 2131099652;
		public static final int eight = 2131099653;
		public static final int nine = 2131099654;
		public static final int ten = 2131099655;
		public static final int elevent = 2131099656;
		public static final int twenteen = 2131099657;
		public static final int thirteen = 2131099658;
		public static final int fourteen = 2131099659;
		public static final int fifteen = 2131099660;
		public static final int sixteen = 2131099661;
		public static final int eighteen = 2131099662;
		public static final int twenty = 2131099663;
		public static final int twenty_one = 2131099664;
		public static final int twenty_two = 2131099665;
		public static final int twenty_four = 2131099666;
		public static final int twenty_five = 2131099667;
		public static final int twenty_seven = 2131099668;
		public static final int thirty = 2131099669;
		public static final int thirty_two = 2131099670;
		public static final int threety_six = 2131099671;
		public static final int threety_senven = 2131099672;
		public static final int fourty = 2131099673;
		public static final int thirty_eight = 2131099674;
		public static final int fourty_five = 2131099675;
		public static final int fourty_two = 2131099676;
		public static final int fourty_eight = 2131099677;
		public static final int fourty_nine = 2131099678;
		public static final int fifty = 2131099679;
		public static final int fifty_two = 2131099680;
		public static final int fifty_three = 2131099681;
		public static final int fifty_four = 2131099682;
		public static final int fifty_five = 2131099683;
		public static final int fifty_nine = 2131099684;
		public static final int sixty = 2131099685;
		public static final int sixty_two = 2131099686;
		public static final int sixty_four = 2131099687;
		public static final int sixty_five = 2131099688;
		public static final int senventy = 2131099689;
		public static final int senventy_five = 2131099690;
		public static final int eighty = 2131099691;
		public static final int eighty_eight = 2131099692;
		public static final int ninety = 2131099693;
		public static final int one_handred = 2131099694;
		public static final int one_handred_tweenteen_point_five = 2131099695;
		public static final int one_handred_fifteen = 2131099696;
		public static final int one_handred_thirty_three = 2131099697;
		public static final int one_handred_fourty = 2131099698;
		public static final int one_handred_fifty = 2131099699;
		public static final int one_handred_fifty_six = 2131099700;
		public static final int one_handred_seventy = 2131099701;
		public static final int one_handred_neighty = 2131099702;
		public static final int two_handred = 2131099703;
		public static final int two_handred_twenty = 2131099704;
		public static final int two_handred_twenty_five = 2131099705;
		public static final int two_handred_threety = 2131099706;
		public static final int two_handred_fourty = 2131099707;
		public static final int two_handred_fifty = 2131099708;
		public static final int two_handred_seventy = 2131099709;
		public static final int two_handred_seventy_five = 2131099710;
		public static final int two_handred_eighty_five = 2131099711;
		public static final int three_handred_five = 2131099712;
		public static final int three_handred_eight = 2131099713;
		public static final int three_handred_twenty = 2131099714;
		public static final int three_handred_twenty_five = 2131099715;
		public static final int progress_action_padding = 2131099716;
		public static final int frag_rounding_radius = 2131099717;
		public static final int font_size_fifteen = 2131099718;
		public static final int font_size_sixteen = 2131099719;
		public static final int font_size_eighteen = 2131099720;
		public static final int navigationbar_height = 2131099721;
		public static final int text_title_size = 2131099722;
		public static final int dialog_margin_left_right = 2131099723;
		public static final int text_size_8 = 2131099724;
		public static final int text_size_9 = 2131099725;
		public static final int text_size_10 = 2131099726;
		public static final int text_size_12 = 2131099727;
		public static final int text_size_14 = 2131099728;
		public static final int text_size_15 = 2131099729;
		public static final int text_size_16 = 2131099730;
		public static final int text_size_18 = 2131099731;
		public static final int text_size_22 = 2131099732;
		public static final int text_size_24 = 2131099733;
		public static final int local_list_iamge_between_left = 2131099734;
		public static final int local_list_checkbox_between_right = 2131099735;
		public static final int local_list_image_between_text = 2131099736;
		public static final int local_list_image_heigh = 2131099737;
		public static final int uplaod_heigh = 2131099738;
		public static final int local_list_item_heigh = 2131099739;
		public static final int sticky_height = 2131099740;
		public static final int top_height = 2131099741;
		public static final int page_margin = 2131099742;
		public static final int three = 2131099743;
		public static final int fouty_four = 2131099745;
		public static final int thirty_five = 2131099744;
		public static final int senventy_six = 2131099746;
		public static final int eighty_two = 2131099747;
		public static final int eighty_four = 2131099748;
		public static final int one_handred_five = 2131099749;
		public static final int one_handred_ten = 2131099750;
		public static final int one_handred_seventeen = 2131099751;
		public static final int one_handred_sixty = 2131099752;
		public static final int one_handred_eighty = 2131099753;
		public static final int two_handred_ten = 2131099754;
		public static final int two_handred_sixty = 2131099755;
		public static final int three_handred_ten = 2131099756;
		public static final int text_size_11 = 2131099757;
		public static final int text_size_17 = 2131099758;
		public static final int text_size_20 = 2131099759;
		public static final int text_size_30 = 2131099760;
		public static final int eleven = 2131099761;
		public static final int ninety_three = 2131099762;
		public static final int one_handred_eighteen = 2131099763;
		public static final int one_handred_twenty_five = 2131099764;
		public static final int one_handred_ninety = 2131099765;
		public static final int three_handred_fifty = 2131099766;
		public static final int text_size_40 = 2131099767;
	}

	public static final class drawable {
		public static final int ic_launcher = 2130837551;
	}

	public static final class string {
		public static final int app_name = 2131165184;
	}

	public static final class style {
		public static final int AppBaseTheme = 2131230720;
		public static final int AppTheme = 2131230721;
	}
}
