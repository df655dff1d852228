/*
 * Holds the message type codes for the classes in this package: each constructor stores one of the
 * int constants in dataType. A smaller set of three-character string codes sits alongside some of
 * the ints. All members are static and are used without creating an instance.
 */
package bn.srv;

public class bnType {
	/**
	 * These string codes are all distinct, and each one matches an int constant with the same name
	 * after the "s". They are static but not final, so they are not compile-time constants and
	 * cannot be used as switch case labels.
	 */
	public static String sNEW = "BNW";
	public static String sASSIGN = "BAS";
	public static String sDONE = "BDN";
	public static String sCANCEL = "BCC";
	public static String sADDR = "BAD";
	public static String sLOGIN = "BLG";
	public static String sORDLIST = "BOL";
	public static String sSTOREREG = "BRS";	
	public static String sSTORELIST = "BSL";
	public static String sGSREG = "BGS";
	public static String sGSLIST = "BGL";
	public static String sGSCHARGE = "BGC";
	public static String sAGENTREG = "BAR";
	public static String sAGENTLIST = "BAL";
	public static String sAGENTCHARGE = "BAC";
	public static String sADDRREG = "BRR";
	public static String sADDRLIST = "BRL";
	public static String sMANINFO = "BMI";
	public static String sSUMMARY = "BSM";
	public static String sSU = "BSU";
	public static String sNOTICE = "NOT";	
	public static String sNOTICEWRITE = "NOW";
	public static String sGSCHANGE = "BCH";
	public static String sGSASSIGN = "BGA";
	public static String sORDSTATE = "BCS";
	public static String sREGORDER = "BRN";
	public static String sSTCHARGE = "BSC";
	public static String sPOLICY = "BPL";
	public static String sSTORESTATE = "BSS";
	
	/**
	 * The int codes are all distinct and fill 1000 to 1095 with no gaps. Declaration order does
	 * not follow value order: ADDRREG2 is 1036, and ADDRPAY (1038) is declared last. A new code
	 * must take an unused value such as 1096. These are final compile-time constants that get
	 * copied into the code that uses them, so changing a number means recompiling every user.
	 */
	public final static int LOGIN = 1000;
	public final static int NEW = 1001;
	public final static int ASSIGN = 1002;
	public final static int DONE = 1003;
	public final static int CANCEL = 1004;
	public final static int ADDR = 1005;
	public final static int ORDLIST = 1006;
	public final static int STOREREG = 1007;
	public final static int STORELIST = 1008;
	public final static int GSREG = 1009;
	public final static int GSLIST = 1010;
	public final static int GSCHARGE = 1011;
	public final static int AGENTREG = 1012;
	public final static int AGENTLIST = 1013;
	public final static int AGENTCHARGE = 1014;
	public final static int ADDRREG = 1015;
	public final static int ADDRREG2 = 1036;
	public final static int ADDRLIST = 1016;
	public final static int MANINFO = 1017;
	public final static int SUMMARY = 1018;
	public final static int SU = 1019;
	public final static int NOTICE = 1020; 
	public final static int NOTICEWRITE = 1021; 
	public final static int GSCHANGE = 1022;
	public final static int GSASSIGN = 1023;
	public final static int ORDSTATE = 1024;
	public final static int REGORDER = 1025;
	public final static int STCHARGE = 1026;
	public final static int POLICY = 1027;
	public final static int STORESTATE = 1028;
	public final static int AGENTORD = 1029;
	public final static int ADDRDEL = 1030;
	public final static int ASKSHARE = 1031;
	public final static int ALLOWSHARE = 1032;
	public final static int SHAREFIN = 1033;
	public final static int ESTM = 1034;
	public final static int ESTM2 = 1093;
	public final static int STOREADDR = 1035;
	public final static int GSDEL = 1041;
	public final static int STOREDEL = 1042;
	/**
	 * Unlike the other string codes this one is final, so it alone is a constant expression.
	 */
	public static final String sAGENTORD = "BAO";
	public final static int IFMMSG = 1081;
	public final static int EDITCALL = 1082;
	public final static int EDITREQ = 1088;
	
	public final static int STOREADDRPAY = 1037;
	public final static int AGENTDEL = 1040;
	public final static int STOREADDRDEL = 1039;
	
	public final static int NOTICELIST = 1043;
	public final static int OFMSG = 1044;
	public final static int ANSWER = 1045;
	
	public final static int IESUMMARY = 1046;
	public final static int IEGSREQ = 1047;
	public final static int IESTOREREQ = 1048;
	public final static int PW = 1049;
	public final static int SHAREOFFICE = 1050;
	public final static int ADDPAY = 1063;
	public final static int GSTPAY = 1051;
	public final static int ALIVE = 1052;
	public final static int PPAYSET = 1053;
	public final static int PPAYGET = 1054;
	public final static int SETBIZ = 1055;
	public final static int GSSTATE = 1056;
	public final static int STCONSTATE = 1057;
	public final static int STORECARRIER = 1058;
	public final static int PICKUP = 1059;

	public final static int OFCSTATE = 1060;
	public final static int CFG = 1061;
	public final static int CRCFG = 1062;
	public final static int PREPAYLIST = 1064;
	public final static int DISTPAY = 1065;
	public final static int ZIPSEARCH = 1066;
	public final static int STOREAREA = 1067;
	public final static int CRLOC = 1068;
	public final static int CRLOCREQ = 1069;
	
	public final static int GSASSIGNCANCEL = 1070;
	public final static int ZIPSEARCH2 = 1071;
	public final static int CRMSG = 1072;
	public final static int DISTPAYGROUP = 1073;
	public static final int DISTPAYTBLDEL = 1074;

	public static final int CMSTORE = 1075;
	public static final int HELPERLIST = 1076;
	
	public final static int SHAREESTM = 1077;
	public final static int SHAREORDER = 1078;
	public final static int SHARESTATE = 1079;
	public final static int SHARELIST = 1080;
	
	public final static int OVERAREA = 1083;
	public final static int OVERAREAGROUP = 1084;
	public final static int OVERAREADEL = 1085;
	public final static int ZIPSEARCHEX = 1086;
	public final static int OVERAREA2 = 1094;
	public final static int OVERAREAGROUP2 = 1095;
	public final static int LOOKUP = 1087;

	public final static int ESTMPREPAY = 1090;
	public final static int ESTMSALARY = 1089;
	public final static int ESTMSALARYINOUT = 1092;
	public final static int ESTMORDLIST = 1091;

	public final static int ADDRPAY = 1038;

	


}
