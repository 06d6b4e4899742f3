/*
 * Holds the app's shared configuration as public static fields: server endpoint URLs, request
 * parameter keys, display texts and colours, and mutable slots for shared dialogs, loaders,
 * listeners and flags. The server URLs, apart from the literal siteBaseUrl and the store prefixes,
 * are concatenated once during class initialisation, in declaration order, from rootUrl or from a
 * base derived from it such as apiBaseUrl, dmrBaseUrl, wsRootUrl or ipayRootUrl. Most fields are
 * not final, so any code can reassign them at run time. The Context, dialog, listener, loader and
 * helper fields start null. Several names hold identical strings, and each copy is edited
 * separately.
 */
package app.config;

import android.content.Context;

import dialog.DialogHelper;
import listeners.StatusListener;
import mplan.MplanHelper;
import loader.LoaderHelper;

public class AppConstants {

    /**
     * Null until other code assigns it; being static, it holds one Context shared by every class
     * that reads AppConstants.appContext.
     */
    public static Context appContext;
    /**
     * The URLs below are concatenated from this field at class load. Assigning rootUrl later does
     * not change apiBaseUrl, loginUrl or any other derived URL. A field must be declared above the
     * fields that read it, or the initializer is an illegal forward reference and does not
     * compile. The system property "rootUrl" points it at another server, such as the stand-in.
     */
    public static String rootUrl = System.getProperty("rootUrl", "https://www.portal.example");
    /**
     * Both extensions include the leading dot, so they are appended straight to a bare file name:
     * "receipt" + pngExtension gives "receipt.png".
     */
    public static String pngExtension = ".png";
    public static String jpgExtension = ".jpg";
    /**
     * No trailing slash here, so each endpoint below starts with its own "/": loginUrl becomes
     * rootUrl + "/ws/mobile/v5/login".
     */
    public static String apiBaseUrl = rootUrl + "/ws/mobile/v5";
    /**
     * Built from rootUrl directly, so it sits under /ws and not under the /ws/mobile/v5 prefix of
     * apiBaseUrl.
     */
    public static String viewBillUrl = rootUrl + "/ws/viewbill";

    /**
     * Starts false; nothing in this class sets it, so it changes only when other code assigns it.
     */
    public static boolean isReady = false;

    /**
     * Held as a string; versionPrefix + appVersion gives "Version 1.4".
     */
    public static String appVersion = "1.4";

    public static String versionKey = "version";

    /** Date formats **/
    public static String dateFormatDmy = "dd-MM-yyyy";
    /**
     * Both formats use SimpleDateFormat letters, where MM is month and mm would be minutes.
     * OperatorHelper.isValidDate checks text in this same year-month-day order but also accepts a
     * one-digit month or day, which this pattern does not produce when formatting.
     */
    public static String dateFormatIso = "yyyy-MM-dd";
    /**
     * The same "<br/>" markup appears inline in msgMaintenance, so these texts show line breaks
     * only where they are rendered as HTML; in a plain text view the tag shows literally.
     */
    public static String htmlBreak = "<br/>";


    /**
     * Shared dialog slots, null until assigned; whichever screen sets one replaces it for every
     * other caller.
     */
    public static DialogHelper errorDialog;
    public static DialogHelper infoDialog;
    public static DialogHelper confirmDialog;

    /**
     * Null until assigned; a single listener is shared, so setting it replaces any earlier one.
     */
    public static StatusListener statusListener;
    public static String msgNotFound = "The requested resource could not be found but may be available in the future.";
    public static String msgGenericError = "A generic error message, given when an unexpected condition was encountered and no more specific message is suitable";
    /**
     * Contains "<br/>" tags plus curly apostrophes and an em dash, so the compiler has to read the
     * source as UTF-8 for these characters to reach the screen unchanged.
     */
    public static String msgMaintenance = "We’ll be back soon!<br/>Sorry for the inconvenience as we’re performing some maintenance at the moment. We’ll be back online shortly!<br/>— Dev Team<br/>";
    public static String msgGatewayTimeout = "The server was acting as a gateway or proxy and did not receive a timely response from the upstream server.";
    public static String msgServerError = "Internal Server Error";
    public static String msgUploadDirError = "Oops! Failed create  Android File Upload directory";
    public static String logoutAction = "logout";
    public static String zeroPadding = "00";
    public static String msgPleaseWait = "please wait...";

    /**
     * Green and grey are eight hex digits, #AARRGGBB with ff alpha for full opacity, while white
     * is six-digit #RRGGBB; android.graphics.Color.parseColor accepts both forms.
     */
    public static String colorGreen = "#ff43ba02";
    public static String colorWhite = "#FFFFFF";
    public static String colorGrey = "#FFA9A7A8";
    public static String versionPrefix = "Version ";
    /**
     * Both store prefixes end in "id=", so the application id is appended directly with no
     * separator.
     */
    public static String playStoreUrlPrefix = "http://play.google.com/store/apps/details?id=";
    public static String marketUrlPrefix = "market://details?id=";

    //URLS
    public static String loginUrl = apiBaseUrl + "/login";
    public static String loginOtpUrl = apiBaseUrl + "/loginOTP";
    public static String forgotUrl = apiBaseUrl + "/forgot";
    public static String registerUrl = apiBaseUrl + "/register";
    public static String operatorsUrl = apiBaseUrl + "/operators";
    public static String getOperatorUrl = apiBaseUrl + "/getoperator";
    public static String transactionsUrl = apiBaseUrl + "/transactions";
    public static String transactionsDmrUrl = apiBaseUrl + "/transactionsdmr";
    public static String rechargeUrl = apiBaseUrl + "/recharge";
    public static String tranSearchUrl = apiBaseUrl + "/tranSearch";
    public static String complaintUrl = apiBaseUrl + "/complaint";
    public static String changePasswordUrl = apiBaseUrl + "/change";
    public static String commissionUrl = apiBaseUrl + "/commission";
    public static String banksUrl = apiBaseUrl + "/banks";
    public static String getSettingsUrl = apiBaseUrl + "/getsettings";
    public static String feedbackUrl = apiBaseUrl + "/feedback";
    public static String lastTenTxnsUrl = apiBaseUrl + "/getlasttentxns";
    public static String createUserUrl = apiBaseUrl + "/createuser";
    public static String packagesUrl = apiBaseUrl + "/packages";
    public static String paymentModesUrl = apiBaseUrl + "/paymentmodes";
    public static String addBalanceUrl = apiBaseUrl + "/addbalance";
    public static String reverseBalanceUrl = apiBaseUrl + "/reversebalance";
    public static String usersUrl = apiBaseUrl + "/users";
    public static String searchUserUrl = apiBaseUrl + "/searchuser";
    public static String paymentRequestUrl = apiBaseUrl + "/paymentrequest";
    public static String myPaymentRequestsUrl = apiBaseUrl + "/mypaymentrequests";
    public static String paymentRequestDeleteUrl = apiBaseUrl + "/paymentrequestdelete";
    public static String paymentRequestsUrl = apiBaseUrl + "/paymentrequests";
    public static String updatePaymentRequestStatusUrl = apiBaseUrl + "/updatepaymentrequeststatus";
    public static String myStatementUrl = apiBaseUrl + "/mystatement";
    public static String myStatementNewUrl = apiBaseUrl + "/mystatementnew";
    public static String updateProfileUrl = apiBaseUrl + "/updateprofile";
    public static String downlineUsersUrl = apiBaseUrl + "/getdownlineusers";
    public static String downlineTransactionsUrl = apiBaseUrl + "/getdownlinetransactions";
    public static String myStatementDmrUrl = apiBaseUrl + "/mystatementnewdmr";
    public static String notificationsUrl = apiBaseUrl + "/notifications";
    public static String clearNotificationsUrl = apiBaseUrl + "/clearnotifications";
    public static String todaysReportUrl = apiBaseUrl + "/todaysreport";
    public static String todaysReportDmrUrl = apiBaseUrl + "/todaysreportdmr";
    public static String outstandingsUrl = apiBaseUrl + "/getoutstandings";
    public static String outstandingDetailUrl = apiBaseUrl + "/getoutstandingdetail";
    /**
     * Holds exactly the same string as outstandingDetailUrl; the two fields are independent, so
     * reassigning one leaves the other unchanged.
     */
    public static String outstandingDetailAltUrl = apiBaseUrl + "/getoutstandingdetail";
    public static String downlineOutstandingDetailUrl = apiBaseUrl + "/getoutstandingdetaildownline";
    public static String collectAmountUrl = apiBaseUrl + "/collectamount";
    public static String generateQrIciciUrl = apiBaseUrl + "/generatemyqr_icici";
    public static String generateOrderUpiV3Url = apiBaseUrl + "/generatororderupinative_v3";
    public static String generateOrderUpiMgUrl = apiBaseUrl + "/generatororderupinative_mg";

    /**
     * A second base beside apiBaseUrl, also without a trailing slash; dmrRemitUrl, for example,
     * becomes dmrBaseUrl + "/remit".
     */
    public static String dmrBaseUrl = rootUrl + "/ws/dmrSPaisa";
    public static String dmrGetBalanceUrl = dmrBaseUrl + "/getBalance";
    public static String dmrValidateCustomerUrl = dmrBaseUrl + "/validateCustomer";
    public static String dmrRegisterCustomerUrl = dmrBaseUrl + "/registerCustomer";
    public static String dmrAddBeneficiaryUrl = dmrBaseUrl + "/addBeneficiary";
    public static String dmrAddBeneficiaryOtcUrl = dmrBaseUrl + "/addBeneficiaryOTC";
    public static String dmrAddBeneficiaryOtcResendUrl = dmrBaseUrl + "/addBeneficiaryOTCResend";
    public static String dmrGetBeneficiariesUrl = dmrBaseUrl + "/getBeneficiaries";
    public static String dmrRemitUrl = dmrBaseUrl + "/remit";
    public static String dmrDeleteBeneficiaryUrl = dmrBaseUrl + "/deleteBeneficiary";
    public static String dmrReInitializeUrl = dmrBaseUrl + "/reInitialize";
    public static String dmrGetBanksUrl = dmrBaseUrl + "/getbanks";
    public static String dmrTransactionHistoryUrl = dmrBaseUrl + "/getTransactionHistory";
    public static String dmrValidateBeneficiaryUrl = dmrBaseUrl + "/validateBeneficiary";

    /**
     * wsUrl has no trailing slash, so the fields built on it supply their own "/"; the two
     * callback URLs after it are built from rootUrl, not from wsUrl, so they sit outside /ws.
     */
    public static String wsUrl = rootUrl + "/ws";
    public static String payUSuccessCallbackUrl = rootUrl + "/callbackPayUSuccess.ashx";
    public static String payUFailCallbackUrl = rootUrl + "/callbackPayUFail.ashx";
    public static String payUDataUrl = wsUrl + "/getPayUData";


    //JSON Params
    public static String titleKey = "title";
    public static String messageKey = "message";
    public static String bidKey = "bid";
    public static String beneCodeKey = "bencode";
    public static String accountNameKey = "acname";
    public static String accountNoKey = "acno";
    public static String ifscKey = "ifsc";
    public static String mobileKey = "mob";
    public static String agentKey = "agent";
    /**
     * amountShortKey below holds the same "amt", while amountParamKey and amountFieldKey use
     * "amount"; the two spellings are not interchangeable.
     */
    public static String amountKey = "amt";
    public static String jsonKey = "json";
    public static String uidKey = "uid";
    public static String pwdKey = "pwd";
    public static String ipKey = "ip";
    public static String locationKey = "location";
    public static String regIdKey = "regid";
    public static String otpKey = "otp";
    public static String mobileFieldKey = "mobile";
    public static String emailKey = "email";
    public static String nameKey = "name";
    public static String firstNameKey = "fname";
    public static String lastNameKey = "lname";
    public static String dobKey = "dob";
    public static String aadhaarNumberKey = "aadhaarnumber";
    public static String panCardKey = "pancard";
    public static String gstinKey = "gstin";
    public static String aadhaarCopyKey = "aadhaarcopy";
    public static String panCopyKey = "pancopy";
    public static String apiTokenKey = "apiToken";
    public static String offsetKey = "offset";
    public static String rowsKey = "rows";
    public static String dateFromKey = "dt1";
    public static String dateToKey = "dt2";
    /**
     * Page sizes are held as strings, "50" here and "10" in pageSizeSmall; the int defaultLimit
     * below is 20 and matches neither.
     */
    public static String pageSizeLarge = "50";
    public static String zeroString = "0";
    public static int zeroInt = 0;
    public static String pageSizeSmall = "10";
    public static boolean isEnabledDefault = true;
    public static boolean isDisabledDefault = false;
    public static int defaultLimit = 20;
    public static int defaultOffset = 0;
    public static String mobileNumberParam = "mn";
    public static String formatKey = "format";
    public static String operatorKey = "op";
    public static String amountShortKey = "amt";
    public static String field1Key = "field1";
    public static String field2Key = "field2";
    public static String reqIdKey = "reqid";
    public static String oldPasswordKey = "oldpassword";
    public static String newPasswordKey = "newpassword";
    /**
     * Plain int limit of 5000; it is not final, so other code can raise or lower it at run time.
     */
    public static int maxAmount = 5000;
    public static String zeroAmount = "0";
    /**
     * Defaults to true; as a non-final static it stays true unless other code turns it off.
     */
    public static boolean debugEnabled = true;
    public static String oneValue = "ONE";
    public static String colonSeparator = ":";
    public static String reportsTitle = "Reports";
    public static String dashboardTitle = "DashBoard";
    public static String rechargeHistoryTitle = "Recharge History";
    public static String dmrHistoryTitle = "DMR History";
    public static String downlineTransactionHistoryTitle = "DownLine Transaction History";
    public static String transactionSearchTitle = "Transaction Search";
    public static String rechargeCommissionTitle = "Recharge Commission ";
    public static String myOutstandingsTitle = "My Outstandings";
    public static String downlineOutstandingsTitle = "Downline Outstandings";
    public static String bankDetailsTitle = "Bank Details";
    public static String paymentRequestTitle = "Payment Request";
    public static String accountFillsTitle = "Account Fills";
    public static String dmrAccountFillsTitle = "DMR Account Fills";
    public static String userPaymentRequestTitle = "User Payment Request";
    public static String viewBillTitle = "View Bill";
    public static String profileTitle = "Profile";
    public static String changePasswordTitle = "Change Password";
    public static String notificationsTitle = "Notifications";
    public static String contactUsTitle = "Contact Us";
    public static String aboutUsTitle = "About Us";
    public static String shareFeedbackTitle = "Share Your Feedback";
    public static String logoutTitle = "Logout";
    public static String spaceString = " ";
    public static String outstandingAmountTitle = "Outstanding Amount";
    public static String outstandingDetailsTitle = "Outstanding Details";
    /**
     * The four panel names and the four panel labels after them hold identical texts in pairs;
     * each field must be changed separately.
     */
    public static String retailerPanelName = "Retailer Panel";
    public static String distributorPanelName = "Distributor Panel";
    public static String masterDistributorPanelName = "Master Distributor Panel";
    public static String superDistributorPanelName = "Super Distributor Panel";
    public static String retailerPanelLabel = "Retailer Panel";
    public static String distributorPanelLabel = "Distributor Panel";
    public static String masterDistributorPanelLabel = "Master Distributor Panel";
    public static String superDistributorPanelLabel = "Super Distributor Panel";
    /**
     * Plain strings that spell method names with parentheses; nothing ties them to real methods,
     * so a rename does not update them.
     */
    public static String onCreateLog = "oncreate()";
    public static String setAnimationLoginLog = "setAnimationLogin()";
    public static String animationLogin2Log = "animationLogin2()";
    public static String animationLogin3Log = "animationLogin3()";
    /**
     * Ends with a space, the rupee sign and another space, and "\n" splits the text: appending
     * "250.00" gives "Account Balance is ", a line break, then the rupee sign and "250.00".
     */
    public static String accountBalanceText = "Account Balance is \n \u20B9 ";
    public static String balanceText = "Balance : \u20B9 ";
    public static String rupeePrefix = "\u20B9 ";
    public static String mainPrefix = "Main ";
    public static String dmrPrefix = "DMR ";
    /**
     * Both suffixes start with a space, so "100" + crSuffix gives "100 CR".
     */
    public static String crSuffix = " CR";
    public static String drSuffix = " DR";
    public static String cardBalanceLabel = "\uf0d6 Card Balance \u20B9 ";
    public static String transferLimitLabel = "\uf283 Transfer Limit Available \u20B9 ";
    /**
     * validateBeneficiaryMessage and validateBeneficiaryWarningAlt below repeat this exact text; a
     * change to the amounts it states must be made in all three.
     */
    public static String validateBeneficiaryWarning =    "This will deduct \u20B9 5 from your wallet and \u20B9 1 will be credited to beneficiary's account. Are you sure to validate this beneficiary account?";
    public static String accountBalanceMessage = "Your Account Balance is \n \u20B9 ";
    public static String sessionKey = "session";
    public static String numberKey = "number";
    public static String pinKey = "pin";
    public static String firstNameParam = "firstname";
    public static String lastNameParam = "lastname";
    public static String motherMaidenNameKey = "mothersMaidenName";
    public static String stateCodeKey = "statecode";
    public static String birthdayKey = "birthday";
    public static String genderKey = "gender";
    public static String addressKey = "address";
    public static String benAccountNumberKey = "benAccountNumber";
    public static String benNickKey = "benNick";
    public static String benIfscKey = "benIFSC";
    public static String benNameKey = "benName";
    public static String benMobileKey = "benMobile";
    public static String otcKey = "otc";
    public static String otcRefCodeKey = "otcrefcode";
    /**
     * Note "benecode" here versus "bencode" in beneCodeKey; the two differ by one letter and are
     * not interchangeable.
     */
    public static String beneCodeParamKey = "benecode";
    public static String beneIfscParamKey = "beneifsc";
    public static String amountParamKey = "amount";
    public static String tranIdKey = "tranid";
    public static String transRefIdKey = "transRefId";
    public static String impsTypeKey = "impstype";
    public static boolean showPrompt = true;
    public static String otcMode = "OTC";
    public static String custMode = "CUST";
    public static String ifscMode = "IFSC";
    public static String roleKey = "role";
    public static String packageIdKey = "packageid";
    public static String usernameKey = "username";
    public static String addressLabel = "Address";
    /**
     * Role names are exact, case-sensitive strings: "user" is lower case while the others are
     * capitalised, so String.equals would match only these spellings.
     */
    public static String userRoleName = "user";
    public static String vendorRoleName = "Vendor";
    public static String dealerRoleName = "Dealer";
    public static String mDealerRoleName = "MDealer";
    public static String sDealerRoleName = "SDealer";
    /**
     * Starts true; OperatorHelper.findValueByCode sets it false right after reading operators from
     * the database, even when that read returns nothing.
     */
    public static boolean operatorsNotLoaded = true;
    public static boolean isPromoEnabled = true;
    public static boolean isPromoDisabled = false;

    public static String paymentModeIdKey = "paymentmodeid";
    public static String paymentInfoKey = "paymentinfo";
    public static String bankIdKey = "bankid";
    public static String inputKey = "input";
    public static String typeKey = "type";
    public static String prIdKey = "prid";
    public static String statusKey = "status";
    public static String fromKey = "from";
    public static String toKey = "to";
    public static String idKey = "id";
    /**
     * More shared slots, null at start; they are separate from errorDialog, infoDialog and
     * confirmDialog above.
     */
    public static DialogHelper primaryDialog = null;
    public static DialogHelper secondaryDialog = null;
    public static LoaderHelper cachedLoader = null;
    public static String validateBeneficiaryMessage = "This will deduct \u20B9 5 from your wallet and \u20B9 1 will be credited to beneficiary's account. Are you sure to validate this beneficiary account?";
    /**
     * Same "bencode" as beneCodeKey, and the acname, ifsc and acno keys below repeat
     * accountNameKey, ifscKey and accountNoKey.
     */
    public static String beneCodeKeyAlt = "bencode";
    public static String orgAckNoKey = "orgackno";
    public static String accountNameFieldKey = "acname";
    public static String bankKey = "bank";
    public static String ifscFieldKey = "ifsc";
    public static String acNoFieldKey = "acno";
    public static String transferTypeKey = "type";
    public static String amountFieldKey = "amount";
    public static String tranIdFieldKey = "tranid";
    public static int initialCount = 0;

    /**
     * wsRootUrl ends in "/" and the path fields end in "/" with no leading slash, so each joint
     * gets exactly one slash: rootUrl, "/ws/", the group path, then the endpoint name.
     */
    public static String wsRootUrl = rootUrl + "/";
    public static String wsMobileV5Path = "ws/mobile/v5/";
    public static String wsRblDmrPath = "ws/rbldmr/";

    // RBL Operations
    public static final String rblLoginUrl = wsRootUrl + wsRblDmrPath + "Login";
    public static final String rblKeepAliveUrl = wsRootUrl + wsRblDmrPath + "KeepAlive";
    public static final String rblQueryRegistrationUrl = wsRootUrl + wsRblDmrPath + "QueryRegistration";
    public static final String rblSenderRegistrationUrl = wsRootUrl + wsRblDmrPath + "SenderRegistration";
    public static final String rblQueryBeneficiaryListUrl = wsRootUrl + wsRblDmrPath + "QueryBeneficiaryList";
    public static final String rblBeneficiaryRegistrationUrl = wsRootUrl + wsRblDmrPath + "BeneficiaryRegistration";
    public static final String rblResendBeneficiaryOtpUrl = wsRootUrl + wsRblDmrPath + "ReSendBeneficiaryRegistrationOTP";
    public static final String rblValidateBeneficiaryRegistrationUrl = wsRootUrl + wsRblDmrPath + "ValidateBeneficiaryRegistration";
    public static final String rblDeactivateBeneficiaryUrl = wsRootUrl + wsRblDmrPath + "DeactivateBeneficiary";
    public static final String rblValidateDeactivateBeneficiaryUrl = wsRootUrl + wsRblDmrPath + "ValidateDeactivateBeneficiary";
    public static final String rblGetHistoryUrl = wsRootUrl + wsRblDmrPath + "gethistory";
    public static final String rblValidateRefundAcVerifyUrl = wsRootUrl + wsRblDmrPath + "ValidateRefundTransactionAcVerify";
    public static final String rblRefundTransactionUrl = wsRootUrl + wsRblDmrPath + "RefundTransaction";
    public static final String rblValidateRefundTransactionUrl = wsRootUrl + wsRblDmrPath + "ValidateRefundTransaction";
    public static final String rblRechargeRblUrl = wsRootUrl + wsMobileV5Path + "Rechargerbl";
    /**
     * Built with wsMobileV5Path, so it lands under the same /ws/mobile/v5/ prefix as apiBaseUrl:
     * rootUrl + "/ws/mobile/v5/Recharge", with a capital R where rechargeUrl has "/recharge".
     */
    public static final String rblRechargeUrl = wsRootUrl + wsMobileV5Path + "Recharge";

    /**
     * Each label ends in " : " so the value is appended straight after it, as in statusLabel +
     * "SUCCESS" giving "Status : SUCCESS".
     */
    public static String bankNameLabel = "Bank Name : ";
    public static String bankAccountNumberLabel = "Bank Account Number : ";
    public static String bankIfscLabel = "Bank IFSC Code : ";
    public static String transferTypeLabel = "Transfer Type : ";
    public static String statusLabel = "Status : ";
    public static String amountLabel = "Amount : ";
    public static String transIdLabel = "Trans ID : ";
    public static String timestampLabel = "Timestamp : ";

    /**
     * Null until assigned, like the other dialog and loader slots; this pair is distinct from
     * primaryDialog and secondaryDialog.
     */
    public static DialogHelper receiptDialog =
            null;
    public static DialogHelper confirmationDialog = null;
    public static LoaderHelper pendingLoader = null;

    /**
     * ipayRootUrl and wsMobilePath hold the same values as wsRootUrl and wsMobileV5Path but are
     * separate fields; with these values ipayRechargeUrl ends up equal to rblRechargeUrl.
     */
    public static String ipayRootUrl = rootUrl + "/";
    public static String wsMobilePath = "ws/mobile/v5/";
    public static String ipayDmrPath = "ws/ipaydmrv2/";

    /**
     * Unlike most neighbours this URL is not final, as are ipayKycRemitterUrl and
     * ipayKycRemitterValidateUrl, so these three can be reassigned at run time.
     */
    public static String ipayRemitterDetailsUrl = ipayRootUrl + ipayDmrPath + "remitter_details";
    public static final String ipayRemitterUrl = ipayRootUrl + ipayDmrPath + "remitter";
    public static final String ipayRemitterValidateUrl = ipayRootUrl + ipayDmrPath + "remitter_validate";
    public static final String ipayBankDetailsUrl = ipayRootUrl + ipayDmrPath + "bank_details";
    public static final String ipayHistoryUrl = ipayRootUrl + ipayDmrPath + "gethistoryipaydmr";
    public static final String ipayBeneficiaryRegisterUrl = ipayRootUrl + ipayDmrPath + "beneficiary_register";
    public static final String ipayBeneficiaryResendOtpUrl = ipayRootUrl + ipayDmrPath + "beneficiary_resend_otp";
    public static final String ipayBeneficiaryRegisterValidateUrl = ipayRootUrl + ipayDmrPath + "beneficiary_register_validate";
    public static final String ipayRechargeUrl = ipayRootUrl + wsMobilePath + "Recharge";
    public static final String ipayBeneficiaryRemoveUrl = ipayRootUrl + ipayDmrPath + "beneficiary_remove";
    public static final String ipayBeneficiaryRemoveValidateUrl = ipayRootUrl + ipayDmrPath + "beneficiary_remove_validate";
    public static final String ipayRechargeIpayUrl = ipayRootUrl + wsMobilePath + "rechargeipay";
    public static String ipayKycRemitterUrl = ipayRootUrl + ipayDmrPath + "kyc_remitter";
    public static String ipayKycRemitterValidateUrl = ipayRootUrl + ipayDmrPath + "kyc_remitter_validate";
    public static String kycUploadMessage = "Upload KYC to increase limit";
    public static String kycPendingMessage = "Your KYC details Pending For Approval.....";
    public static final String ipayGetBanksUrl = ipayRootUrl + ipayDmrPath + "getbanks";
    public static String validateBeneficiaryWarningAlt = "This will deduct \u20B9 5 from your wallet and \u20B9 1 will be credited to beneficiary's account. Are you sure to validate this beneficiary account?";
    public static String beneCodeFieldKey = "bencode";
    public static String orgAckNoFieldKey = "orgackno";
    public static String accountNameParamKey = "acname";
    public static String bankParamKey = "bank";
    public static String ifscParamKey = "ifsc";
    public static String acNoParamKey = "acno";
    /**
     * Includes a trailing space, so a number appended to it is separated from the code by one
     * space.
     */
    public static String countryCodePrefix = "+91 ";
    public static String otpVerifyingMessage = "Otp verification...";
    /**
     * Each of these three labels puts its title on one line and the rupee sign with the amount on
     * the next, through the embedded "\n".
     */
    public static String totalLimitLabel = "Total Limit\n\u20B9 ";
    public static String consumedLabel = "Consumed\n\u20B9 ";
    public static String remainingLabel = "Remaining\n\u20B9 ";
    /**
     * Underscored keys; aadhaarNumberKey2 is "aadhaar_number" while aadhaarNumberKey above is
     * "aadhaarnumber", so the two are not interchangeable.
     */
    public static String mobileNumberKey = "mobile_number";
    public static String aadhaarNumberKey2 = "aadhaar_number";
    public static String aadhaarCardKey = "aadhaar_card";
    public static String accountKey = "account";
    public static String fileNameKey = "filename";

    /**
     * A literal, not derived from rootUrl, so it keeps this value even when the "rootUrl" system
     * property points the other URLs elsewhere.
     */
    public static String siteBaseUrl = "https://www.portal.example";

    public static String mplanUrlKey = "MPLAN_URL";
    public static String mplanCircleKey = "MPLAN_CIRCLE";
    public static String mplanDthOpKey = "MPLAN_DTH_OP";
    public static String mplanOpKey = "MPLAN_OP";

    //MPLAN API Handler
    public static MplanHelper mplanLoader = null;
    public static MplanHelper mplanHandler = null;

    public static String inputNumberKey = "INPUTNUMBER";
    public static String mobileTypeKey = "MOBILE";
    public static String dthTypeKey = "DTH";
    public static String mplanTokenKey = "MPLAN_TOKEN";
    /**
     * mplanCircleSimpleKey and mplanOpSimpleKey repeat the strings of mplanCircleKey and
     * mplanOpKey; typeKeyAlt likewise repeats typeKey.
     */
    public static String mplanCircleSimpleKey = "MPLAN_CIRCLE";
    public static String mplanOpSimpleKey = "MPLAN_OP";
    public static String mplanNoKey = "MPLAN_NO";
    public static String simpleRofferKey = "SIMPLE_ROFFER";
    public static String simpleTypeKey = "SIMPLE";
    public static String rofferTypeKey = "ROFFER";
    public static String typeKeyAlt = "type";
    public static String opCodeKey = "OPCODE";
    public static String opIconKey = "OPICON";
    public static String opNameKey = "OPNAME";

    /**
     * 60 * 60 is 3600 seconds, one hour. The product is computed in int and then widened to long;
     * that is exact here, but a much larger product needs a long operand such as 60L to avoid int
     * overflow.
     */
    public static long cacheTtlSeconds = 60 * 60;


}
