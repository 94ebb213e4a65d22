package com.rallevio.sisclient;

public final class R {
    private R() {
    }

    public static final class color {
        public static int articleNoList = 2131034141;
        public static int black = 2131034146;
        public static int colorBg = 2131034161;
        public static int colorButtonSecondary = 2131034162;
        public static int colorInventoryQuantity = 2131034163;
        public static int colorLabel = 2131034164;
        public static int colorListItemSelected = 2131034165;
        public static int colorMarkGrad = 2131034166;
        public static int colorPrimary = 2131034167;
        public static int colorPrimaryDark = 2131034168;
        public static int colorPrimaryDarkGrad = 2131034169;
        public static int colorPrimaryGrad = 2131034170;
        public static int colorPrimaryLight = 2131034171;
        public static int ic_launcher_background = 2131034220;
        public static int white = 2131035070;

        private color() {
        }
    }

    public static final class dimen {
        public static int action_bar_size = 2131099729;
        public static int activity_horizontal_margin = 2131099730;
        public static int activity_vertical_margin = 2131099731;
        public static int high_spacing = 2131099800;
        public static int large_text_size = 2131099811;
        public static int low_spacing = 2131099812;
        public static int medium_spacing = 2131100465;
        public static int mid_text_size = 2131100466;
        public static int nav_header_height = 2131100664;
        public static int nav_header_vertical_spacing = 2131100665;
        public static int no_spacing = 2131100666;
        public static int normal_text_size = 2131100667;
        public static int small_text_size = 2131100683;
        public static int title_height = 2131100684;
        public static int very_low_spacing = 2131100693;
        public static int widget_height = 2131100694;
        public static int xhigh_spacing = 2131100695;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int app_background = 2131165306;
        public static int app_bg = 2131165307;
        public static int barcode = 2131165310;
        public static int button_background = 2131165319;
        public static int button_background_red = 2131165320;
        public static int button_disabled = 2131165321;
        public static int button_focused = 2131165322;
        public static int button_press = 2131165323;
        public static int button_red_focused = 2131165324;
        public static int button_red_press = 2131165325;
        public static int button_red_unfocused = 2131165326;
        public static int button_unfocused = 2131165327;
        public static int divider = 2131165333;
        public static int exit = 2131165334;
        public static int inventory = 2131165356;
        public static int inventory_done = 2131165357;
        public static int listitem_highlighted = 2131165358;
        public static int listitem_marked = 2131165359;
        public static int load = 2131165360;
        public static int logo = 2131165361;
        public static int new_version = 2131165422;
        public static int ok = 2131165436;
        public static int save_file = 2131165437;
        public static int search48 = 2131165438;
        public static int send_mail = 2131165439;
        public static int settings = 2131165440;
        public static int spinner_background = 2131165441;
        public static int spinner_background_gradient = 2131165442;
        public static int upload_inventory = 2131165446;
        public static int warning = 2131165447;

        private drawable() {
        }
    }

    public static final class font {
        public static int medium = 2131230720;
        public static int regular = 2131230721;
        public static int semi_bold = 2131230722;

        private font() {
        }
    }

    public static final class id {
        public static int bottomButtonsWrapper = 2131296357;
        public static int btnSearch = 2131296362;
        public static int buttonAddQuantity = 2131296363;
        public static int buttonClose = 2131296364;
        public static int buttonConfirm = 2131296365;
        public static int buttonCopy = 2131296366;
        public static int buttonDeleteAll = 2131296367;
        public static int buttonLogin = 2131296368;
        public static int buttonSave = 2131296370;
        public static int buttonSettings = 2131296371;
        public static int checkBoxAutoConfirmation = 2131296384;
        public static int frameMain = 2131296473;
        public static int itemImage = 2131296507;
        public static int itemText = 2131296508;
        public static int labelAppVersion = 2131296512;
        public static int labelDownload = 2131296513;
        public static int labelInventoryItemsCount = 2131296514;
        public static int labelInventoryQuantityCount = 2131296515;
        public static int labelItemsCount = 2131296516;
        public static int labelLatestUpdate = 2131296517;
        public static int labelListItemDescription = 2131296518;
        public static int labelListItemProdNo = 2131296519;
        public static int labelListItemQuantity = 2131296520;
        public static int labelProgress = 2131296521;
        public static int labelTopBar = 2131296522;
        public static int listItemBarcode = 2131296531;
        public static int listItemEntryDate = 2131296532;
        public static int listItemNo = 2131296533;
        public static int listItemProductDescription = 2131296534;
        public static int listItemProductQuantity = 2131296535;
        public static int listItemTextViewCaption = 2131296536;
        public static int listItemTextViewFirstRow = 2131296537;
        public static int listItemTextViewSecondRow = 2131296538;
        public static int listItemTextViewValue = 2131296539;
        public static int listItems = 2131296540;
        public static int listMainMenu = 2131296541;
        public static int listProductItems = 2131296543;
        public static int progressUpdate = 2131296664;
        public static int textAddQuantity = 2131296757;
        public static int textBarCode = 2131296758;
        public static int textDbQuantity = 2131296759;
        public static int textDescription = 2131296760;
        public static int textLineNo = 2131296762;
        public static int textProdNo = 2131296763;
        public static int txtBackendRootUrl = 2131296797;
        public static int txtPassword = 2131296798;
        public static int txtQuantity = 2131296799;
        public static int txtStoreName = 2131296800;
        public static int txtUsername = 2131296801;
        public static int wrapperProgress = 2131296825;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_application_settings = 2131492892;
        public static int activity_login = 2131492893;
        public static int activity_main = 2131492894;
        public static int dialog_download_app = 2131492911;
        public static int fragment_add_article = 2131492912;
        public static int fragment_download_products = 2131492913;
        public static int fragment_edit_inventory = 2131492914;
        public static int fragment_list_inventory = 2131492915;
        public static int fragment_send_inventory_data = 2131492916;
        public static int listitem_inventory = 2131492919;
        public static int listitem_menu = 2131492920;
        public static int spinner_item = 2131492983;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131623936;
        public static int ic_launcher_foreground = 2131623937;
        public static int ic_launcher_round = 2131623938;

        private mipmap() {
        }
    }

    public static final class raw {
        public static int nfarticle = 2131755008;

        private raw() {
        }
    }

    public static final class string {
        public static int NewVersionMessage = 2131820544;
        public static int app_name = 2131820573;
        public static int buttonCancel = 2131820580;
        public static int buttonClose = 2131820581;
        public static int buttonConfirm = 2131820582;
        public static int buttonConfirmDeleteAll = 2131820583;
        public static int buttonCopyText = 2131820584;
        public static int buttonDeleteAllInventoryRecords = 2131820585;
        public static int buttonExit = 2131820586;
        public static int buttonSignIn = 2131820587;
        public static int buttonUserSignIn = 2131820588;
        public static int checkBoxAutoConfirmation = 2131820599;
        public static int checkBoxAutoConfirmationLong = 2131820600;
        public static int dateTimeFormat = 2131820602;
        public static int emailMessageInventory = 2131820603;
        public static int labelAddedQuantity = 2131820612;
        public static int labelBackendRootUrl = 2131820613;
        public static int labelConfirm = 2131820614;
        public static int labelDownloadData = 2131820615;
        public static int labelInventoryItemsCount = 2131820616;
        public static int labelInventoryQuantity = 2131820617;
        public static int labelInventoryQuantityCount = 2131820618;
        public static int labelLatestUpdateDate = 2131820619;
        public static int labelProductsCount = 2131820620;
        public static int labelSaveLocally = 2131820621;
        public static int labelScanInventory = 2131820622;
        public static int labelSendDataOnEmail = 2131820623;
        public static int labelSendDataViaApi = 2131820624;
        public static int labelValidation = 2131820625;
        public static int labelViewInventory = 2131820626;
        public static int messageArticleNotFound = 2131820666;
        public static int messageBarcodeAlreadyExists = 2131820667;
        public static int messageChooseEmailClient = 2131820668;
        public static int messageDeleteAllConfirmation = 2131820669;
        public static int messageDownloadingData = 2131820670;
        public static int messageEnterBc = 2131820671;
        public static int messageEnterBcOrItemNo = 2131820672;
        public static int messageEnterItemNo = 2131820673;
        public static int messageEnterStoreName = 2131820674;
        public static int messageEnterYourUserName = 2131820675;
        public static int messageUpdateSuccess = 2131820676;
        public static int messageUrlCopied = 2131820677;
        public static int messageUserNameOrPassNotValid = 2131820678;
        public static int messageWritingLocalData = 2131820679;
        public static int questionAddArticle = 2131820753;
        public static int textAdd = 2131820761;
        public static int textBarCode = 2131820762;
        public static int textCatalogueNumber = 2131820763;
        public static int textDefaultUnit = 2131820764;
        public static int textDescription = 2131820765;
        public static int textItemNo = 2131820766;
        public static int textLineNo = 2131820767;
        public static int textName = 2131820768;
        public static int textPassword = 2131820769;
        public static int textQuantity = 2131820770;
        public static int textStoreName = 2131820771;
        public static int textUnit = 2131820772;
        public static int textUserName = 2131820773;
        public static int titleAddArticle = 2131820774;
        public static int titleError = 2131820775;
        public static int titleInfo = 2131820776;
        public static int titleInventory = 2131820777;

        private string() {
        }
    }

    public static final class style {
        public static int Base_Theme_SisClient = 2131886199;
        public static int Button = 2131886371;
        public static int ButtonRed = 2131886372;
        public static int EditQuantity = 2131886376;
        public static int EditText = 2131886377;
        public static int EditTextNearSmallButton = 2131886378;
        public static int FooterImageButton = 2131886379;
        public static int FooterPanel = 2131886380;
        public static int InputField = 2131886381;
        public static int OutlinedBoxTextLabel = 2131886408;
        public static int SideImageButton = 2131886531;
        public static int SidePanel = 2131886532;
        public static int SmallImageButton = 2131886533;
        public static int Spinner = 2131886534;
        public static int TextView = 2131886685;
        public static int TextViewPortrait = 2131886686;
        public static int TextViewSmall = 2131886687;
        public static int Theme_SisClient = 2131886793;
        public static int WmsListView = 2131887327;

        private style() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2132017152;
        public static int data_extraction_rules = 2132017153;
        public static int file_paths = 2132017154;

        private xml() {
        }
    }
}
