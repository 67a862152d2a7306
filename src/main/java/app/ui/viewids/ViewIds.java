/*
 * Maps 846 names to distinct int constants, one per field, whose values climb by exactly one from
 * 2131361792 to 2131362637 in declaration order. The names themselves are laid out in
 * character-code order, so digits sort before capital letters, capital letters before the
 * underscore, and the underscore before lowercase letters. Nothing else lives here: there are no
 * methods, no instance state and no static block, so the values depend on no order of calls. Each
 * field is a static final int set from a literal, which makes it a compile-time constant that the
 * Java compiler copies into every class that reads it. Those classes therefore keep the old number
 * until they are recompiled.
 */
package app.ui.viewids;

/**
 * Declared final, so it cannot be subclassed. Every member is a static field read through the
 * class name: for example, ViewIds.ALT yields 2131361792. No field can change after
 * initialisation, so readers on any thread share nothing mutable.
 */
public final class ViewIds {

    /**
     * First and smallest value in the run. A field's value equals 2131361792 plus the number of
     * fields declared before it. ALT has none before it and so takes 2131361792 itself, while
     * BOTTOM_START, third in order, has two before it and takes 2131361794. A field inserted
     * anywhere under this counting rule pushes every later value up by one.
     */
    public static final int ALT = 2131361792;

    public static final int BOTTOM_END = 2131361793;

    public static final int BOTTOM_START = 2131361794;

    /**
     * BottomButtonsLL follows BOTTOM_START because the comparison is by character code. Both begin
     * with B, but the next character is O (79) in one and o (111) in the other, so the all-capital
     * name comes first. The same rule places CTRL at 2131361796 ahead of ClMain at 2131361797.
     */
    public static final int BottomButtonsLL = 2131361795;

    public static final int CTRL = 2131361796;

    public static final int ClMain = 2131361797;

    public static final int FUNCTION = 2131361798;

    /**
     * JoinButton and joinButton, the latter at 2131362146, are separate fields because Java names
     * are case-sensitive. They sit 347 positions apart because every name starting with a capital
     * is grouped before the lowercase ones. Using the wrong one still compiles but yields a
     * different number.
     */
    public static final int JoinButton = 2131361799;

    public static final int JoinCancelMatch = 2131361800;

    public static final int LLloadBtn = 2131361801;

    public static final int META = 2131361802;

    public static final int RLMTEF = 2131361803;

    public static final int RLPD = 2131361804;

    public static final int RLParticipants = 2131361805;

    public static final int RLTVM = 2131361806;

    public static final int RLtimedate = 2131361807;

    public static final int ReferCard = 2131361808;

    public static final int ReferIcon = 2131361809;

    public static final int ReferText = 2131361810;

    public static final int RoomIDPassUpcoming = 2131361811;

    public static final int SHIFT = 2131361812;

    public static final int SYM = 2131361813;

    public static final int SpectatePlayLL = 2131361814;

    public static final int TOP_END = 2131361815;

    /**
     * TOP_END precedes TOP_START because E sorts before S after the shared prefix. The same
     * comparison orders BOTTOM_END before BOTTOM_START near the top of the class.
     */
    public static final int TOP_START = 2131361816;

    /**
     * Names starting with a lowercase letter begin here at 2131361817, which is 25 above the first
     * value, matching the 25 capitalised names declared before it. aboutIcon1 directly follows
     * aboutIcon because a name that is a prefix of another always sorts first.
     */
    public static final int aboutIcon = 2131361817;

    public static final int aboutIcon1 = 2131361818;

    public static final int aboutMatch = 2131361819;

    public static final int aboutMatchListLL = 2131361820;

    public static final int aboutShimmer = 2131361821;

    public static final int aboutText = 2131361822;

    public static final int aboutUsCard = 2131361823;

    /**
     * accessibility_action_clickable_span precedes the whole custom-action family because, after
     * the shared accessibility_ prefix, a sorts before c.
     */
    public static final int accessibility_action_clickable_span = 2131361824;

    /**
     * The 32 numbered custom-action fields, suffixes 0 through 31, run from 2131361825 to
     * 2131361856 but are ordered as text, not as numbers. After _1 come _10 to _19, then _2, _20
     * to _29, then _3, _30 and _31, and finally _4 through _9. So the value cannot be derived from
     * the suffix alone: _2 is 2131361837, while _10 is 2131361827.
     */
    public static final int accessibility_custom_action_0 = 2131361825;

    public static final int accessibility_custom_action_1 = 2131361826;

    public static final int accessibility_custom_action_10 = 2131361827;

    public static final int accessibility_custom_action_11 = 2131361828;

    public static final int accessibility_custom_action_12 = 2131361829;

    public static final int accessibility_custom_action_13 = 2131361830;

    public static final int accessibility_custom_action_14 = 2131361831;

    public static final int accessibility_custom_action_15 = 2131361832;

    public static final int accessibility_custom_action_16 = 2131361833;

    public static final int accessibility_custom_action_17 = 2131361834;

    public static final int accessibility_custom_action_18 = 2131361835;

    public static final int accessibility_custom_action_19 = 2131361836;

    public static final int accessibility_custom_action_2 = 2131361837;

    public static final int accessibility_custom_action_20 = 2131361838;

    public static final int accessibility_custom_action_21 = 2131361839;

    public static final int accessibility_custom_action_22 = 2131361840;

    public static final int accessibility_custom_action_23 = 2131361841;

    public static final int accessibility_custom_action_24 = 2131361842;

    public static final int accessibility_custom_action_25 = 2131361843;

    public static final int accessibility_custom_action_26 = 2131361844;

    public static final int accessibility_custom_action_27 = 2131361845;

    public static final int accessibility_custom_action_28 = 2131361846;

    public static final int accessibility_custom_action_29 = 2131361847;

    public static final int accessibility_custom_action_3 = 2131361848;

    public static final int accessibility_custom_action_30 = 2131361849;

    public static final int accessibility_custom_action_31 = 2131361850;

    /**
     * From _4 at 2131361851, the single-digit suffixes 4 to 9 take consecutive values, ending with
     * _9 at 2131361856. That is the last member of the family and the largest value among its 32
     * fields.
     */
    public static final int accessibility_custom_action_4 = 2131361851;

    public static final int accessibility_custom_action_5 = 2131361852;

    public static final int accessibility_custom_action_6 = 2131361853;

    public static final int accessibility_custom_action_7 = 2131361854;

    public static final int accessibility_custom_action_8 = 2131361855;

    public static final int accessibility_custom_action_9 = 2131361856;

    /**
     * action0 sorts before action_bar because the digit 0 has code 48 and the underscore 95. The
     * underscore in turn lies between the capitals (65 to 90) and the lowercase letters (97 to
     * 122), which decides many neighbouring pairs below.
     */
    public static final int action0 = 2131361857;

    public static final int action_bar = 2131361858;

    public static final int action_bar_activity_content = 2131361859;

    public static final int action_bar_container = 2131361860;

    public static final int action_bar_root = 2131361861;

    public static final int action_bar_spinner = 2131361862;

    public static final int action_bar_subtitle = 2131361863;

    public static final int action_bar_title = 2131361864;

    public static final int action_container = 2131361865;

    public static final int action_context_bar = 2131361866;

    public static final int action_divider = 2131361867;

    public static final int action_image = 2131361868;

    public static final int action_menu_divider = 2131361869;

    public static final int action_menu_presenter = 2131361870;

    public static final int action_mode_bar = 2131361871;

    public static final int action_mode_bar_stub = 2131361872;

    public static final int action_mode_close_button = 2131361873;

    public static final int action_text = 2131361874;

    public static final int actions = 2131361875;

    public static final int activity_chooser_view_content = 2131361876;

    /**
     * adView precedes add because V (86) is smaller than d (100). An ordering that ignored case
     * would put add first, so this class cannot be scanned as a case-insensitive alphabetical
     * list.
     */
    public static final int adView = 2131361877;

    public static final int add = 2131361878;

    public static final int addButton = 2131361879;

    public static final int addMoneyButton = 2131361880;

    public static final int addMoneyLL = 2131361881;

    public static final int adjust_height = 2131361882;

    public static final int adjust_width = 2131361883;

    public static final int alertTitle = 2131361884;

    public static final int all = 2131361885;

    public static final int always = 2131361886;

    public static final int amountEditText = 2131361887;

    public static final int amountPaid = 2131361888;

    public static final int amountPaidTitle = 2131361889;

    /**
     * amountWithdraw here and amount_withdraw at 2131361894 are distinct fields four positions
     * apart. The capital W sorts before the underscore, which lets amountWon, amountWonLL and
     * amountWonTitle fall between the two spellings.
     */
    public static final int amountWithdraw = 2131361890;

    public static final int amountWon = 2131361891;

    public static final int amountWonLL = 2131361892;

    public static final int amountWonTitle = 2131361893;

    public static final int amount_withdraw = 2131361894;

    public static final int announcemantll = 2131361895;

    public static final int announcementText = 2131361896;

    public static final int app_bar = 2131361897;

    public static final int async = 2131361898;

    public static final int auto = 2131361899;

    public static final int autoFillerHelperButton = 2131361900;

    public static final int autoFillerHelperEditText = 2131361901;

    public static final int autoFillerHelperHeader = 2131361902;

    public static final int auto_fill_head = 2131361903;

    public static final int availableBalanceText = 2131361904;

    public static final int availableMatch = 2131361905;

    public static final int back_and_forth = 2131361906;

    public static final int badge1 = 2131361907;

    public static final int balance = 2131361908;

    public static final int balanceLL = 2131361909;

    public static final int balanceTopBar = 2131361910;

    public static final int banner = 2131361911;

    public static final int barrier = 2131361912;

    public static final int beginning = 2131361913;

    public static final int blocked_text = 2131361914;

    public static final int blocking = 2131361915;

    public static final int bottom = 2131361916;

    public static final int bottom_to_top = 2131361917;

    public static final int browser_actions_header_text = 2131361918;

    public static final int browser_actions_menu_item_icon = 2131361919;

    public static final int browser_actions_menu_item_text = 2131361920;

    public static final int browser_actions_menu_items = 2131361921;

    public static final int browser_actions_menu_view = 2131361922;

    /**
     * Each field is a constant expression of type int, so it can serve as a case label in a switch
     * over an int. Labels in one switch must be distinct, and that holds for any selection of
     * these fields because no two share a value. For example, buttonApproveOtp, buttonPanel and
     * buttonProceed, at 2131361923 to 2131361925, can all appear together.
     */
    public static final int buttonApproveOtp = 2131361923;

    public static final int buttonPanel = 2131361924;

    public static final int buttonProceed = 2131361925;

    public static final int buttonResendOtp = 2131361926;

    public static final int buttonShowPassword = 2131361927;

    public static final int button_submit_password = 2131361928;

    public static final int cImage = 2131361929;

    /**
     * cancel, cancelButton, cancel_action and cancel_button hold the four consecutive values
     * 2131361930 to 2131361933. cancel comes first because it is a prefix of the others.
     * cancelButton precedes cancel_action because B (66) is below the underscore (95).
     */
    public static final int cancel = 2131361930;

    public static final int cancelButton = 2131361931;

    public static final int cancel_action = 2131361932;

    public static final int cancel_button = 2131361933;

    public static final int cardRL = 2131361934;

    public static final int cardViewLL = 2131361935;

    public static final int card_container = 2131361936;

    public static final int card_login = 2131361937;

    public static final int cart_badge = 2131361938;

    public static final int catImage = 2131361939;

    public static final int catName = 2131361940;

    public static final int cb_do_not_send_otp = 2131361941;

    public static final int cb_send_otp = 2131361942;

    public static final int cd_from = 2131361943;

    public static final int ceImage = 2131361944;

    public static final int center = 2131361945;

    public static final int centerTravelHelperView = 2131361946;

    public static final int center_horizontal = 2131361947;

    public static final int center_vertical = 2131361948;

    public static final int chains = 2131361949;

    public static final int changePassBtn = 2131361950;

    public static final int charges = 2131361951;

    public static final int checkbox = 2131361952;

    public static final int checked = 2131361953;

    public static final int chip = 2131361954;

    public static final int chip_group = 2131361955;

    public static final int chooseCoinBalance = 2131361956;

    public static final int chooseWalletBalance = 2131361957;

    public static final int chooseWalletLayout = 2131361958;

    public static final int chronometer = 2131361959;

    public static final int clashll = 2131361960;

    public static final int clear_text = 2131361961;

    public static final int clip_horizontal = 2131361962;

    public static final int clip_vertical = 2131361963;

    public static final int close = 2131361964;

    public static final int codOnGoingMatches = 2131361965;

    public static final int cod_game_logo = 2131361966;

    public static final int cod_game_name = 2131361967;

    public static final int code = 2131361968;

    public static final int codll = 2131361969;

    public static final int coin = 2131361970;

    public static final int coinBalance = 2131361971;

    public static final int coinImage = 2131361972;

    public static final int collapseActionView = 2131361973;

    public static final int color = 2131361974;

    public static final int complainListRv = 2131361975;

    public static final int complete = 2131361976;

    public static final int completed = 2131361977;

    public static final int confirmGameID = 2131361978;

    public static final int confirm_button = 2131361979;

    public static final int container = 2131361980;

    public static final int content = 2131361981;

    public static final int contentPanel = 2131361982;

    public static final int content_frame = 2131361983;

    public static final int coordinator = 2131361984;

    public static final int copyId = 2131361985;

    public static final int copyPassword = 2131361986;

    public static final int count = 2131361987;

    public static final int coupon = 2131361988;

    public static final int coupon_code = 2131361989;

    public static final int coupon_image = 2131361990;

    public static final int coupon_list = 2131361991;

    public static final int crOnGoingMatches = 2131361992;

    public static final int cr_game_logo = 2131361993;

    public static final int cr_game_name = 2131361994;

    public static final int createacctext = 2131361995;

    public static final int creditOrDebit = 2131361996;

    public static final int cricketOnGoingMatches = 2131361997;

    public static final int cricket_game_logo = 2131361998;

    /**
     * cricket_game_name at 2131361999 and cricketll at 2131362000 are adjacent. The change in the
     * leading digits is only the count carrying over; the step between them is still one.
     */
    public static final int cricket_game_name = 2131361999;

    public static final int cricketll = 2131362000;

    public static final int custom = 2131362001;

    public static final int customPanel = 2131362002;

    /**
     * custom, customPanel, customRoomsCard1 and customerCard appear in that order because, after
     * the shared letters, the end of the name sorts first, then P (80), then R (82), then e (101).
     * So customRoomsCard1 at 2131362003 lies before customerCard at 2131362006.
     */
    public static final int customRoomsCard1 = 2131362003;

    public static final int customRoomsIcon = 2131362004;

    public static final int customRoomsText = 2131362005;

    public static final int customerCard = 2131362006;

    public static final int customerIcon = 2131362007;

    public static final int customerText = 2131362008;

    public static final int cut = 2131362009;

    public static final int dark = 2131362010;

    public static final int dataBinding = 2131362011;

    public static final int date = 2131362012;

    public static final int date_picker_actions = 2131362013;

    public static final int datetime = 2131362014;

    public static final int decor_content_parent = 2131362015;

    public static final int deduction = 2131362016;

    public static final int default_activity_button = 2131362017;

    public static final int design_bottom_sheet = 2131362018;

    public static final int design_menu_item_action_area = 2131362019;

    public static final int design_menu_item_action_area_stub = 2131362020;

    public static final int design_menu_item_text = 2131362021;

    public static final int design_navigation_view = 2131362022;

    public static final int detail = 2131362023;

    public static final int dialog = 2131362024;

    public static final int dialog_button = 2131362025;

    public static final int dimensions = 2131362026;

    public static final int direct = 2131362027;

    public static final int disableHome = 2131362028;

    public static final int disclaimerCard = 2131362029;

    public static final int dob = 2131362030;

    public static final int done = 2131362031;

    public static final int dot = 2131362032;

    public static final int down_hide = 2131362033;

    public static final int down_show = 2131362034;

    public static final int download = 2131362035;

    public static final int drawer_layout = 2131362036;

    public static final int drop = 2131362037;

    public static final int dropdown_menu = 2131362038;

    public static final int duo = 2131362039;

    public static final int earnings = 2131362040;

    /**
     * easyPayTravelFrameLayout, easy_pay_toolbar, easy_pay_toolbar_tv, easypay_icon_iv and
     * easypayrootlayout form one contiguous run from 2131362041 to 2131362045. The capital P sorts
     * before the underscore, and the underscore sorts before lowercase p, so the spellings
     * interleave by that rule rather than by meaning.
     */
    public static final int easyPayTravelFrameLayout = 2131362041;

    public static final int easy_pay_toolbar = 2131362042;

    public static final int easy_pay_toolbar_tv = 2131362043;

    public static final int easypay_icon_iv = 2131362044;

    public static final int easypayrootlayout = 2131362045;

    public static final int edit = 2131362046;

    public static final int editTextOtp = 2131362047;

    public static final int editTextPassword = 2131362048;

    public static final int edit_query = 2131362049;

    public static final int eligibility = 2131362050;

    public static final int email = 2131362051;

    public static final int end = 2131362052;

    public static final int end_padder = 2131362053;

    public static final int enterAlways = 2131362054;

    public static final int enterAlwaysCollapsed = 2131362055;

    /**
     * entryFee and entry_fee, at 2131362056 and 2131362058, are separate fields with entryLL
     * between them. Both F (70) and L (76) sort before the underscore that starts the third name's
     * suffix.
     */
    public static final int entryFee = 2131362056;

    public static final int entryLL = 2131362057;

    public static final int entry_fee = 2131362058;

    public static final int entry_fee_title = 2131362059;

    public static final int errorMessage = 2131362060;

    public static final int errorMsg = 2131362061;

    public static final int et_nb_password = 2131362062;

    public static final int et_nb_userId = 2131362063;

    public static final int event_date = 2131362064;

    public static final int event_date_card = 2131362065;

    public static final int event_time = 2131362066;

    public static final int event_time_card = 2131362067;

    public static final int exclusive = 2131362068;

    public static final int exclusiveImage = 2131362069;

    public static final int exclusivell = 2131362070;

    public static final int exitUntilCollapsed = 2131362071;

    public static final int expand_activities_button = 2131362072;

    public static final int expanded_menu = 2131362073;

    public static final int fade = 2131362074;

    public static final int fairPlayCard = 2131362075;

    public static final int fb = 2131362076;

    public static final int fee = 2131362077;

    public static final int female = 2131362078;

    public static final int ffCompletedMatches = 2131362079;

    public static final int ffOonGoingMatches = 2131362080;

    public static final int ff_game_logo = 2131362081;

    public static final int ff_game_name = 2131362082;

    public static final int fill = 2131362083;

    public static final int fill_horizontal = 2131362084;

    public static final int fill_vertical = 2131362085;

    public static final int filled = 2131362086;

    public static final int filter_chip = 2131362087;

    public static final int first_row = 2131362088;

    public static final int firstname = 2131362089;

    public static final int fitToContents = 2131362090;

    public static final int fixed = 2131362091;

    public static final int forever = 2131362092;

    public static final int forgot_password = 2131362093;

    public static final int forgot_username = 2131362094;

    public static final int freefirell = 2131362095;

    public static final int gameID = 2131362096;

    public static final int gameList = 2131362097;

    public static final int gameName = 2131362098;

    public static final int game_banner = 2131362099;

    public static final int game_card = 2131362100;

    public static final int game_logo = 2131362101;

    public static final int game_name = 2131362102;

    public static final int game_spinner = 2131362103;

    public static final int gamesLL = 2131362104;

    public static final int gamesList = 2131362105;

    public static final int gender = 2131362106;

    public static final int ghost_view = 2131362107;

    public static final int ghost_view_holder = 2131362108;

    public static final int goldCoinImage = 2131362109;

    public static final int gone = 2131362110;

    public static final int google_signIn = 2131362111;

    public static final int group = 2131362112;

    public static final int group_divider = 2131362113;

    public static final int groups = 2131362114;

    public static final int gst = 2131362115;

    public static final int header = 2131362116;

    public static final int headerContainer = 2131362117;

    public static final int hideable = 2131362118;

    public static final int home = 2131362119;

    public static final int homeAsUp = 2131362120;

    public static final int horizontal = 2131362121;

    public static final int howrefer = 2131362122;

    public static final int htmlCategory = 2131362123;

    public static final int iText = 2131362124;

    public static final int icon = 2131362125;

    public static final int icon_group = 2131362126;

    public static final int icon_only = 2131362127;

    public static final int idPassLayout = 2131362128;

    public static final int idll = 2131362129;

    public static final int idpass = 2131362130;

    public static final int ifRoom = 2131362131;

    public static final int image = 2131362132;

    public static final int imageLL = 2131362133;

    public static final int imageView = 2131362134;

    public static final int img = 2131362135;

    public static final int img_pwd_show = 2131362136;

    public static final int info = 2131362137;

    public static final int instaCard = 2131362138;

    public static final int instaIcon = 2131362139;

    public static final int invisible = 2131362140;

    public static final int issue = 2131362141;

    public static final int italic = 2131362142;

    public static final int item_touch_helper_previous_elevation = 2131362143;

    public static final int ivBack = 2131362144;

    public static final int join = 2131362145;

    public static final int joinButton = 2131362146;

    /**
     * join_player_1 to join_player_4 take 2131362147 to 2131362150, so suffix n maps to 2131362146
     * plus n. With single digits, text order and numeric order agree, unlike the two-digit
     * custom-action suffixes earlier.
     */
    public static final int join_player_1 = 2131362147;

    public static final int join_player_2 = 2131362148;

    public static final int join_player_3 = 2131362149;

    public static final int join_player_4 = 2131362150;

    public static final int joinll = 2131362151;

    public static final int labeled = 2131362152;

    public static final int largeLabel = 2131362153;

    public static final int lastname = 2131362154;

    public static final int layout_netbanking = 2131362155;

    public static final int leaderBoardCard1 = 2131362156;

    public static final int leaderBoardIcon = 2131362157;

    public static final int leaderBoardText = 2131362158;

    public static final int left = 2131362159;

    public static final int leftTravelHelperView = 2131362160;

    public static final int left_to_right = 2131362161;

    public static final int light = 2131362162;

    public static final int line1 = 2131362163;

    public static final int line3 = 2131362164;

    public static final int linear = 2131362165;

    public static final int linearLayout = 2131362166;

    public static final int listMode = 2131362167;

    public static final int listParticipants = 2131362168;

    public static final int listRules = 2131362169;

    public static final int list_item = 2131362170;

    public static final int live = 2131362171;

    public static final int llPagerDots1 = 2131362172;

    public static final int ll_loader = 2131362173;

    public static final int ll_nb_login = 2131362174;

    public static final int lladmin = 2131362175;

    public static final int llayout = 2131362176;

    public static final int lluser = 2131362177;

    public static final int lnuserdelete = 2131362178;

    public static final int loadBtn = 2131362179;

    public static final int logOutCard = 2131362180;

    public static final int loginFromRegister = 2131362181;

    public static final int logoutIcon = 2131362182;

    public static final int logoutText = 2131362183;

    public static final int mail = 2131362184;

    public static final int mail_sent = 2131362185;

    public static final int main = 2131362186;

    public static final int mainCard = 2131362187;

    public static final int mainLayout = 2131362188;

    public static final int mainRL = 2131362189;

    public static final int mainTopBanner = 2131362190;

    public static final int main_spinner = 2131362191;

    public static final int maintenance_ok = 2131362192;

    public static final int maintenance_text = 2131362193;

    public static final int male = 2131362194;

    public static final int map = 2131362195;

    public static final int mapCard = 2131362196;

    public static final int map_title = 2131362197;

    public static final int masked = 2131362198;

    public static final int matchDate = 2131362199;

    public static final int matchDateTitle = 2131362200;

    public static final int matchIDPassLL = 2131362201;

    public static final int matchImage = 2131362202;

    public static final int matchListRecyclerView = 2131362203;

    public static final int matchMap = 2131362204;

    public static final int matchTitle = 2131362205;

    public static final int matchType = 2131362206;

    public static final int matchTypeCard = 2131362207;

    public static final int matchVersion = 2131362208;

    public static final int matcheEntryFeeText = 2131362209;

    public static final int matches = 2131362210;

    public static final int matchesPlayed = 2131362211;

    public static final int matchesPlayedLL = 2131362212;

    public static final int media_actions = 2131362213;

    public static final int memberCanelMatch = 2131362214;

    public static final int memberText = 2131362215;

    public static final int menu = 2131362216;

    public static final int message = 2131362217;

    public static final int messageView = 2131362218;

    public static final int middle = 2131362219;

    public static final int mini = 2131362220;

    public static final int mobileNumber = 2131362221;

    public static final int month_grid = 2131362222;

    public static final int month_navigation_bar = 2131362223;

    public static final int month_navigation_fragment_toggle = 2131362224;

    public static final int month_navigation_next = 2131362225;

    public static final int month_navigation_previous = 2131362226;

    public static final int month_title = 2131362227;

    public static final int msgEdt = 2131362228;

    /**
     * The twenty names sharing this prefix occupy the unbroken range 2131362229 to 2131362248.
     * They come right after msgEdt because the second letters s (115) and t (116) decide the
     * order.
     */
    public static final int mtrl_calendar_day_selector_frame = 2131362229;

    public static final int mtrl_calendar_days_of_week = 2131362230;

    public static final int mtrl_calendar_frame = 2131362231;

    public static final int mtrl_calendar_main_pane = 2131362232;

    public static final int mtrl_calendar_months = 2131362233;

    public static final int mtrl_calendar_selection_frame = 2131362234;

    public static final int mtrl_calendar_text_input_frame = 2131362235;

    public static final int mtrl_calendar_year_selector_frame = 2131362236;

    public static final int mtrl_card_checked_layer_id = 2131362237;

    public static final int mtrl_child_content_container = 2131362238;

    public static final int mtrl_internal_children_alpha_tag = 2131362239;

    public static final int mtrl_picker_fullscreen = 2131362240;

    public static final int mtrl_picker_header = 2131362241;

    public static final int mtrl_picker_header_selection_text = 2131362242;

    public static final int mtrl_picker_header_title_and_selection = 2131362243;

    public static final int mtrl_picker_header_toggle = 2131362244;

    public static final int mtrl_picker_text_input_date = 2131362245;

    public static final int mtrl_picker_text_input_range_end = 2131362246;

    public static final int mtrl_picker_text_input_range_start = 2131362247;

    public static final int mtrl_picker_title_text = 2131362248;

    public static final int multiply = 2131362249;

    public static final int myKills = 2131362250;

    public static final int myWalletCard = 2131362251;

    public static final int my_content = 2131362252;

    public static final int my_referrals = 2131362253;

    public static final int myusername = 2131362254;

    public static final int name = 2131362255;

    /**
     * The nav_ group lists the capitalised suffixes first, from nav_About at 2131362256 through
     * nav_Youtube at 2131362269, then nav_customer_support and nav_view. The character after the
     * underscore decides, and every capital sorts below every lowercase letter.
     */
    public static final int nav_About = 2131362256;

    public static final int nav_Home = 2131362257;

    public static final int nav_Instagram = 2131362258;

    public static final int nav_Logout = 2131362259;

    public static final int nav_Mail = 2131362260;

    public static final int nav_Privacy = 2131362261;

    public static final int nav_Profile = 2131362262;

    public static final int nav_Refer = 2131362263;

    public static final int nav_Share = 2131362264;

    public static final int nav_Statistics = 2131362265;

    public static final int nav_TopPlayers = 2131362266;

    public static final int nav_Videos = 2131362267;

    public static final int nav_Wallet = 2131362268;

    public static final int nav_Youtube = 2131362269;

    public static final int nav_customer_support = 2131362270;

    public static final int nav_view = 2131362271;

    public static final int navigation_header_container = 2131362272;

    public static final int nb_bt_confirm = 2131362273;

    public static final int nb_bt_submit = 2131362274;

    public static final int nestedScroll = 2131362275;

    public static final int never = 2131362276;

    public static final int newGame = 2131362277;

    public static final int newpass = 2131362278;

    public static final int next = 2131362279;

    public static final int nextButtonLL = 2131362280;

    /**
     * no opens the names with this prefix, which run from 2131362281 to 2131362290. They continue
     * with noMatchesLL through noTxnLayout, whose capital fourth letters sort before the e of
     * none, so none takes 2131362290 and normal follows at 2131362291.
     */
    public static final int no = 2131362281;

    public static final int noMatchesLL = 2131362282;

    public static final int noParticipantsText = 2131362283;

    public static final int noReferOffer = 2131362284;

    public static final int noRefersLL = 2131362285;

    public static final int noRefersText = 2131362286;

    public static final int noScroll = 2131362287;

    public static final int noStatsLL = 2131362288;

    public static final int noTxnLayout = 2131362289;

    public static final int none = 2131362290;

    public static final int normal = 2131362291;

    public static final int noteTitle = 2131362292;

    public static final int notesText = 2131362293;

    public static final int notification_background = 2131362294;

    public static final int notification_frame = 2131362295;

    public static final int notification_main_column = 2131362296;

    public static final int notification_main_column_container = 2131362297;

    public static final int numberWithdraw = 2131362298;

    public static final int off = 2131362299;

    public static final int ok = 2131362300;

    public static final int oldpass = 2131362301;

    public static final int on = 2131362302;

    public static final int onAttachStateChangeListener = 2131362303;

    public static final int onDateChanged = 2131362304;

    /**
     * onGoingMatches and ongoingMarches differ in the case of one letter and in one other letter.
     * They are neighbours at 2131362305 and 2131362306, the capital G sorting first, and they
     * compare unequal as ints.
     */
    public static final int onGoingMatches = 2131362305;

    public static final int ongoingMarches = 2131362306;

    public static final int other = 2131362307;

    public static final int otp = 2131362308;

    public static final int otpHelper = 2131362309;

    public static final int otp_hint = 2131362310;

    public static final int outline = 2131362311;

    public static final int overlay_webview = 2131362312;

    public static final int packed = 2131362313;

    public static final int pagerHome1 = 2131362314;

    public static final int parallax = 2131362315;

    public static final int parent = 2131362316;

    public static final int parentPanel = 2131362317;

    public static final int parent_matrix = 2131362318;

    public static final int participants = 2131362319;

    public static final int participatedLL = 2131362320;

    public static final int participatedText = 2131362321;

    public static final int password = 2131362322;

    public static final int passwordHelper = 2131362323;

    public static final int passwordMessageView = 2131362324;

    public static final int passwordResetResponse = 2131362325;

    public static final int password_toggle = 2131362326;

    public static final int passwordll = 2131362327;

    public static final int peekHeight = 2131362328;

    public static final int pendingEvents = 2131362329;

    public static final int perKill = 2131362330;

    public static final int perKillCard = 2131362331;

    public static final int perKillPrize = 2131362332;

    public static final int per_kill_title = 2131362333;

    public static final int percent = 2131362334;

    public static final int perkillll = 2131362335;

    public static final int phone = 2131362336;

    public static final int pin = 2131362337;

    public static final int playButton = 2131362338;

    public static final int playButtonLL = 2131362339;

    public static final int playerName = 2131362340;

    public static final int playerNameWinner = 2131362341;

    public static final int playerWinning = 2131362342;

    public static final int playerWinning_title = 2131362343;

    /**
     * player_1 to player_4 follow the same suffix pattern from 2131362344, so suffix n gives
     * 2131362343 plus n. The base value 2131362343 itself belongs to playerWinning_title, the
     * field just before, not to a player_0.
     */
    public static final int player_1 = 2131362344;

    public static final int player_2 = 2131362345;

    public static final int player_3 = 2131362346;

    public static final int player_4 = 2131362347;

    public static final int poolPrizeCard = 2131362348;

    public static final int poolText = 2131362349;

    public static final int privacyPolicyCard = 2131362350;

    public static final int prizeDetails = 2131362351;

    public static final int prizePoolLayout = 2131362352;

    public static final int prize_pool = 2131362353;

    public static final int prize_pool_title = 2131362354;

    public static final int profile = 2131362355;

    public static final int profileCard = 2131362356;

    public static final int profileIcon = 2131362357;

    public static final int profileImage = 2131362358;

    public static final int profileText = 2131362359;

    public static final int profile_pic = 2131362360;

    public static final int progressBar = 2131362361;

    public static final int progress_circular = 2131362362;

    public static final int progress_horizontal = 2131362363;

    public static final int promocode = 2131362364;

    public static final int pubgll = 2131362365;

    public static final int rGroup = 2131362366;

    public static final int radial = 2131362367;

    public static final int radio = 2131362368;

    public static final int radioHelper = 2131362369;

    public static final int radioOption1 = 2131362370;

    public static final int radioOption2 = 2131362371;

    public static final int radio_button1 = 2131362372;

    public static final int radio_button2 = 2131362373;

    public static final int raise_complain = 2131362374;

    /**
     * recyclerView, recyclerViewParticipated and recyclerViewWinner precede recyclerviewuserchat
     * because a capital V (86) sorts below a lowercase v (118). As a result, the all-lowercase
     * spelling is the largest of the four at 2131362378.
     */
    public static final int recyclerView = 2131362375;

    public static final int recyclerViewParticipated = 2131362376;

    public static final int recyclerViewWinner = 2131362377;

    public static final int recyclerviewuserchat = 2131362378;

    public static final int redeem = 2131362379;

    public static final int refMessage = 2131362380;

    public static final int referButton = 2131362381;

    public static final int referCode = 2131362382;

    public static final int referralExpiredText = 2131362383;

    public static final int referralLL = 2131362384;

    public static final int referralsCount = 2131362385;

    public static final int refersListLL = 2131362386;

    public static final int refresh = 2131362387;

    public static final int refreshLVBtn = 2131362388;

    public static final int refundCard = 2131362389;

    public static final int registerFromLogin = 2131362390;

    public static final int registrationClosed = 2131362391;

    public static final int response = 2131362392;

    public static final int restart = 2131362393;

    public static final int resultMatches = 2131362394;

    public static final int retypeNewPass = 2131362395;

    public static final int reverse = 2131362396;

    public static final int rh_bt_submit = 2131362397;

    public static final int right = 2131362398;

    public static final int rightTravelHelperView = 2131362399;

    public static final int right_icon = 2131362400;

    public static final int right_side = 2131362401;

    public static final int right_to_left = 2131362402;

    public static final int rlBottum = 2131362403;

    public static final int rlMain = 2131362404;

    public static final int rlTop = 2131362405;

    public static final int roomID = 2131362406;

    public static final int roomIDPassRL = 2131362407;

    public static final int roomIDText = 2131362408;

    public static final int roomIDValue = 2131362409;

    public static final int roomPassText = 2131362410;

    public static final int roomPassValue = 2131362411;

    public static final int roomPassword = 2131362412;

    public static final int rootLayout = 2131362413;

    public static final int rounded = 2131362414;

    public static final int rule = 2131362415;

    public static final int rzp_innerbox = 2131362416;

    public static final int rzp_outerbox = 2131362417;

    public static final int rzp_securedpayments = 2131362418;

    public static final int rzp_theMainMagicView = 2131362419;

    public static final int saveBtn = 2131362420;

    public static final int save_non_transition_alpha = 2131362421;

    public static final int save_overlay_view = 2131362422;

    public static final int scale = 2131362423;

    public static final int scale_down = 2131362424;

    public static final int screen = 2131362425;

    public static final int scroll = 2131362426;

    public static final int scrollIndicatorDown = 2131362427;

    public static final int scrollIndicatorUp = 2131362428;

    public static final int scrollView = 2131362429;

    public static final int scrollable = 2131362430;

    public static final int search_badge = 2131362431;

    public static final int search_bar = 2131362432;

    public static final int search_button = 2131362433;

    public static final int search_close_btn = 2131362434;

    public static final int search_edit_frame = 2131362435;

    public static final int search_go_btn = 2131362436;

    public static final int search_mag_icon = 2131362437;

    public static final int search_plate = 2131362438;

    public static final int search_src_text = 2131362439;

    public static final int search_voice_btn = 2131362440;

    public static final int second_row = 2131362441;

    public static final int select_dialog_listview = 2131362442;

    public static final int selected = 2131362443;

    public static final int sendTxt = 2131362444;

    public static final int shadow = 2131362445;

    public static final int shareCard = 2131362446;

    public static final int shareIcon = 2131362447;

    public static final int shareText = 2131362448;

    public static final int shimmer_container = 2131362449;

    public static final int shimmer_view_container = 2131362450;

    public static final int shortcut = 2131362451;

    public static final int showCustom = 2131362452;

    public static final int showHome = 2131362453;

    public static final int showTitle = 2131362454;

    public static final int signinbtn = 2131362455;

    public static final int signincard = 2131362456;

    public static final int signintext = 2131362457;

    public static final int size = 2131362458;

    public static final int skipCollapsed = 2131362459;

    public static final int slide = 2131362460;

    public static final int sliderView = 2131362461;

    public static final int smallLabel = 2131362462;

    public static final int snackbar_action = 2131362463;

    public static final int snackbar_text = 2131362464;

    public static final int snap = 2131362465;

    public static final int snapMargins = 2131362466;

    public static final int solo = 2131362467;

    public static final int spacer = 2131362468;

    public static final int specialNotesCard = 2131362469;

    public static final int spectateButton = 2131362470;

    public static final int split_action_bar = 2131362471;

    public static final int sponsorButton = 2131362472;

    public static final int sponsorText = 2131362473;

    public static final int sponsorTextArea = 2131362474;

    public static final int spots = 2131362475;

    public static final int spread = 2131362476;

    public static final int spread_inside = 2131362477;

    public static final int squad = 2131362478;

    public static final int srNo = 2131362479;

    public static final int src_atop = 2131362480;

    public static final int src_in = 2131362481;

    public static final int src_over = 2131362482;

    public static final int standard = 2131362483;

    public static final int start = 2131362484;

    public static final int startdate = 2131362485;

    public static final int statisticsIcon = 2131362486;

    public static final int statisticsText = 2131362487;

    public static final int statsCard = 2131362488;

    public static final int statsLL = 2131362489;

    public static final int status = 2131362490;

    public static final int statusTextView = 2131362491;

    public static final int status_bar_latest_event_content = 2131362492;

    public static final int stretch = 2131362493;

    public static final int sub_game_spinner = 2131362494;

    public static final int sub_spinner = 2131362495;

    public static final int submenuarrow = 2131362496;

    public static final int submit_area = 2131362497;

    public static final int swap = 2131362498;

    public static final int swiperefresh = 2131362499;

    public static final int tabLayout = 2131362500;

    public static final int tabMode = 2131362501;

    public static final int tabs = 2131362502;

    public static final int tag_accessibility_actions = 2131362503;

    public static final int tag_accessibility_clickable_spans = 2131362504;

    public static final int tag_accessibility_heading = 2131362505;

    public static final int tag_accessibility_pane_title = 2131362506;

    public static final int tag_screen_reader_focusable = 2131362507;

    public static final int tag_transition_group = 2131362508;

    public static final int tag_unhandled_key_event_manager = 2131362509;

    public static final int tag_unhandled_key_listeners = 2131362510;

    public static final int tc = 2131362511;

    public static final int termsCard = 2131362512;

    public static final int termsConditionCard = 2131362513;

    public static final int termsText = 2131362514;

    public static final int test_checkbox_android_button_tint = 2131362515;

    public static final int test_checkbox_app_button_tint = 2131362516;

    public static final int text = 2131362517;

    public static final int text2 = 2131362518;

    public static final int textEnd = 2131362519;

    public static final int textError = 2131362520;

    public static final int textSpacerNoButtons = 2131362521;

    public static final int textSpacerNoTitle = 2131362522;

    public static final int textStart = 2131362523;

    /**
     * textView, textView2, textWatcher, text_input_end_icon, text_input_start_icon and
     * textinput_counter show the three character classes in one run. The digit suffix sorts after
     * the shorter name, V precedes W by one code point, the underscore comes next, and lowercase i
     * sorts last.
     */
    public static final int textView = 2131362524;

    public static final int textView2 = 2131362525;

    public static final int textWatcher = 2131362526;

    public static final int text_input_end_icon = 2131362527;

    public static final int text_input_start_icon = 2131362528;

    public static final int textinput_counter = 2131362529;

    public static final int textinput_error = 2131362530;

    public static final int textinput_helper_text = 2131362531;

    public static final int thinWorm = 2131362532;

    public static final int ticket = 2131362533;

    public static final int time = 2131362534;

    public static final int timeCard = 2131362535;

    public static final int timedate = 2131362536;

    public static final int timerCount = 2131362537;

    public static final int title = 2131362538;

    public static final int titleDividerNoCustom = 2131362539;

    public static final int titleMatchIDPass = 2131362540;

    public static final int title_template = 2131362541;

    /**
     * toolBar at 2131362542 and toolbar at 2131362544 differ only by case and stand two apart,
     * with toolBarLL between them. They compare unequal as ints, so code matching against one
     * never matches the other.
     */
    public static final int toolBar = 2131362542;

    public static final int toolBarLL = 2131362543;

    public static final int toolbar = 2131362544;

    /**
     * top comes first, then the names continuing with a capital, from topHeader through topTitle.
     * top_layout and top_to_bottom follow, and topbar comes last because lowercase b (98) exceeds
     * the underscore (95).
     */
    public static final int top = 2131362545;

    public static final int topHeader = 2131362546;

    public static final int topIcon = 2131362547;

    public static final int topPanel = 2131362548;

    public static final int topPlayerCard = 2131362549;

    public static final int topPlayersListRecyclerView = 2131362550;

    public static final int topText = 2131362551;

    public static final int topTitle = 2131362552;

    public static final int top_layout = 2131362553;

    public static final int top_to_bottom = 2131362554;

    public static final int topbar = 2131362555;

    public static final int totalAmountWon = 2131362556;

    public static final int totalAmountWonWinner = 2131362557;

    public static final int totalKills = 2131362558;

    public static final int totalKillsLL = 2131362559;

    public static final int totalKillsWinner = 2131362560;

    public static final int total_entry_fee = 2131362561;

    public static final int touch_outside = 2131362562;

    public static final int transition_current_scene = 2131362563;

    public static final int transition_layout_save = 2131362564;

    public static final int transition_position = 2131362565;

    public static final int transition_scene_layoutid_cache = 2131362566;

    public static final int transition_transform = 2131362567;

    public static final int travelHelper = 2131362568;

    public static final int tutorialCard1 = 2131362569;

    public static final int tutorialIcon = 2131362570;

    public static final int tutorialText = 2131362571;

    public static final int tvNotiDesc = 2131362572;

    public static final int tvNotiTitle = 2131362573;

    public static final int tvTyping = 2131362574;

    public static final int tv_radio_label = 2131362575;

    public static final int tvmessage = 2131362576;

    public static final int tvmessage1 = 2131362577;

    public static final int tvtime = 2131362578;

    public static final int tvtime1 = 2131362579;

    public static final int tvtitle = 2131362580;

    public static final int txnListRecyclerView = 2131362581;

    public static final int type = 2131362582;

    public static final int typeCard = 2131362583;

    public static final int type_card = 2131362584;

    public static final int type_title = 2131362585;

    public static final int uText = 2131362586;

    public static final int unchecked = 2131362587;

    public static final int uniform = 2131362588;

    public static final int unlabeled = 2131362589;

    public static final int up = 2131362590;

    public static final int up_arrow_container = 2131362591;

    public static final int upcoming = 2131362592;

    public static final int upcomingLL = 2131362593;

    public static final int update = 2131362594;

    public static final int updateButton = 2131362595;

    public static final int upload_screenshot = 2131362596;

    public static final int useLogo = 2131362597;

    public static final int use_coupon = 2131362598;

    /**
     * userNameTxt, userNameTxt1, user_name and username are four separate fields holding
     * 2131362599 through 2131362602. A caller needs the exact spelling, since the four differ only
     * in case, a digit suffix or an underscore.
     */
    public static final int userNameTxt = 2131362599;

    public static final int userNameTxt1 = 2131362600;

    public static final int user_name = 2131362601;

    public static final int username = 2131362602;

    public static final int version = 2131362603;

    public static final int versionCard = 2131362604;

    public static final int version_title = 2131362605;

    public static final int vertical = 2131362606;

    /**
     * view4, viewPager, view_more, view_offset_helper and viewpager run from 2131362607 to
     * 2131362611. The digit sorts before every letter, and viewPager and viewpager end up three
     * positions apart at 2131362608 and 2131362611.
     */
    public static final int view4 = 2131362607;

    public static final int viewPager = 2131362608;

    public static final int view_more = 2131362609;

    public static final int view_offset_helper = 2131362610;

    public static final int viewpager = 2131362611;

    public static final int visible = 2131362612;

    public static final int walletBalance = 2131362613;

    public static final int walletIcon = 2131362614;

    public static final int walletImage = 2131362615;

    public static final int walletLayout = 2131362616;

    public static final int walletText = 2131362617;

    public static final int webView = 2131362618;

    public static final int webView1 = 2131362619;

    public static final int whatis = 2131362620;

    public static final int whatsnew = 2131362621;

    public static final int wide = 2131362622;

    public static final int winPrize = 2131362623;

    public static final int win_prize_title = 2131362624;

    public static final int winnerPrize = 2131362625;

    public static final int winnerPrizeCard = 2131362626;

    public static final int withText = 2131362627;

    public static final int withdrawButton = 2131362628;

    public static final int withdraw_type = 2131362629;

    public static final int worm = 2131362630;

    public static final int wrap = 2131362631;

    public static final int wrap_content = 2131362632;

    public static final int yes = 2131362633;

    public static final int youtube = 2131362634;

    public static final int youtubeCard = 2131362635;

    public static final int youtubeIcon = 2131362636;

    /**
     * Last and largest value in the class. The largest Java int is 2147483647, which is 16121010
     * above 2131362637, so the run could continue that many steps before wrapping to a negative
     * number.
     */
    public static final int youtube_player = 2131362637;
}
