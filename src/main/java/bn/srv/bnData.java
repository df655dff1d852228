/*
 * Base type for the message classes, which are serialized to and from XML with the Simple XML
 * library. Each subclass sets the dataType attribute in its constructors. toString writes an
 * object out as XML, while desr reads the dataType attribute from raw XML and picks the matching
 * subclass to read it into. A failed read is reported by returning null and recording the
 * exception in the shared static parseErr.
 */
package bn.srv;

import java.io.StringWriter;

import nn.com.colOrder;
import nn.com.xmlProto;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

@Root
public class bnData {
	public static String SEP = "```";
	public static int LISTCPP = 30;
	/**
	 * desr sets this when reading throws and does not reset it on success. It is shared across all
	 * callers, so it may hold an older error; check it right after a null result.
	 */
	public	 static Exception parseErr = null;

	/**
	 * Message type code written as an XML attribute. desr reads it first to choose the class, and
	 * a value of 0 or below makes desr return null.
	 */
	@Attribute           protected int dataType;
	@Element(required=false) public  int cliData;
    /**
     * Sort column and direction used by list requests. The constructor creates it so subclasses
     * can assign mCol and mDir directly.
     */
    @Element(required=false) public  colOrder mColOrd;

	/**
	 * Every subclass constructor reaches this one, either explicitly or through the implicit
	 * super() and this(0). As a result mColOrd is non-null right after construction.
	 */
	public bnData(int type) {
		super();
		dataType	= type;
		cliData		= 0;
		mColOrd		= new colOrder();
	}
	public bnData() {
		this(0);
	}
	public int getType(){ return dataType; }
    /**
     * Serializes this object, including subclass fields, with a new Persister. Any serialization
     * error is swallowed and null is returned instead of text.
     */
    public String toString(){
        StringWriter sw = new StringWriter();
        String s = null;
        try {
            Serializer serializer = new Persister();
            serializer.write(this, sw);
            s = sw.toString();
        } catch(Exception ex){}

        return s;
    }

    /**
     * Reads the dataType attribute, rejects types of 0 or below, requires that a root tag be
     * found, then deserializes into the class mapped to that type. For example, XML whose root has
     * dataType="1004" is read as a bnCancel. A type with no case returns null without touching
     * parseErr.
     */
    public static bnData desr(String xml){
		int type =  xmlProto.findAttrInt(xml, null, "dataType", 0);

		if (type <= 0) return null;
		String rootTag = xmlProto.rootTag(xml, false);
		if (rootTag != null) {
			try {
				Serializer dserial = new Persister();

				// Both 1093 and 1034 map to bnEstm, and both 1047 and 1048 map to bnIe. A message
				// type with no case here always comes back as null.
				switch (type) {
				case    1000: return dserial.read(bnLogin.class, xml);
				case    1004: return dserial.read(bnCancel.class, xml);
				case    1006: return dserial.read(bnOrdList.class, xml);
				case    1007: return dserial.read(bnStoreReg.class, xml);
				case    1008: return dserial.read(bnStoreList.class, xml);
				case    1009: return dserial.read(bnGsReg.class, xml);
				case    1010: return dserial.read(bnGsList.class, xml);
				case    1011: return dserial.read(bnGsCharge.class, xml);
				case    1012: return dserial.read(bnAgentReg.class, xml);
				case    1013: return dserial.read(bnAgentList.class, xml);
				case    1014: return dserial.read(bnAgentCharge.class, xml);
				case    1015: return dserial.read(bnAddrReg.class, xml);
				case    1016: return dserial.read(bnAddrList.class, xml);
				case    1017: return dserial.read(bnManInf.class, xml);
				case    1018: return dserial.read(bnSummary.class, xml);
				case    1019: return dserial.read(bnSu.class, xml);
				case    1020: return dserial.read(bnNotice.class, xml);
				case    1021: return dserial.read(bnWriteNotice.class, xml);
				case    1022: return dserial.read(bnGsChange.class, xml);
				case    1023: return dserial.read(bnGsAssign.class, xml);
				case    1024: return dserial.read(bnOrdState.class, xml);
				case    1025: return dserial.read(bnRegOrder.class, xml);
				case    1026: return dserial.read(bnStoreCharge.class, xml);
				case    1027: return dserial.read(bnPolicy.class, xml);
				case    1028: return dserial.read(bnStoreState.class, xml);
				case    1030: return dserial.read(bnAddrDel.class, xml);
				case    1031: return dserial.read(bnAskShare.class, xml);
				case    1032: return dserial.read(bnAllowShare.class, xml);
				case    1033: return dserial.read(bnShareFin.class, xml);
				case 	1093: return dserial.read(bnEstm.class, xml);
				case	1034: return dserial.read(bnEstm.class, xml);
				case    1035: return dserial.read(bnStoreAddr.class, xml);
				case    1038: return dserial.read(bnAddrPay.class, xml);
				case    1039: return dserial.read(bnStoreAddrDel.class, xml);
				case    1040: return dserial.read(bnAgentDel.class, xml);
				case    1041: return dserial.read(bnGsDel.class, xml);
				case    1042: return dserial.read(bnStoreDel.class, xml);
				case    1043: return dserial.read(bnNoticeList.class, xml);
				case    1046: return dserial.read(bnIeSum.class, xml);
				case    1047:
				case    1048: return dserial.read(bnIe.class, xml);
				case    1049: return dserial.read(bnPw.class, xml);
				case    1050: return dserial.read(bnShOfc.class, xml);
				case    1052: return dserial.read(bnAlive.class, xml);
				case    1053: return dserial.read(bnSetPpay.class, xml);
				case    1054: return dserial.read(bnGetPpay.class, xml);
				case    1055: return dserial.read(bnSetBizInfo.class, xml);
				case    1058: return dserial.read(bnStoreCarrier.class, xml);
				case    1060: return dserial.read(bnOfcState.class, xml);
				case    1061: return dserial.read(bnCfg.class, xml);
				case    1062: return dserial.read(bnCrCfg.class, xml);
				case 	1063: return dserial.read(bnAddPay.class, xml);
				case 	1064: return dserial.read(bnPrepayList.class, xml);
				case 	1065: return dserial.read(bnDistPay.class, xml);
				case 	1066: return dserial.read(bnZipSearch.class, xml);
				case 	1067: return dserial.read(bnStoreArea.class, xml);
				case    1069: return dserial.read(bnCrLocReq.class, xml);
				case 	1070: return dserial.read(bnGsAssignCancel.class, xml);
				case 	1071: return dserial.read(bnZipSearch2.class, xml);
				case 	1073: return dserial.read(bnDistPayGroup.class, xml);
				case 	1074: return dserial.read(bnDistPayTblDel.class, xml);
				case 	1076: return dserial.read(bnHelper.class, xml);
				case 	1077: return dserial.read(bnShEstm.class, xml);
				case 	1078: return dserial.read(bnShCall.class, xml);
				case 	1080: return dserial.read(bnShareList.class, xml);
				case 	1081: return dserial.read(bnIfmMsg.class, xml);
				case 	1082: return dserial.read(bnEditCall.class, xml);
				case 	1083: return dserial.read(bnOverArea.class, xml);
				case 	1084: return dserial.read(bnOverAreaGroup.class, xml);
				case 	1085: return dserial.read(bnOverAreaDel.class, xml);
				case    1086: return dserial.read(bnZipSearchEx.class, xml);
				case 	1087: return dserial.read(bnLookup.class, xml);
				case 	1088: return dserial.read(bnEditReq.class, xml);
				case 	1089: return dserial.read(bnEstmSalary.class, xml);
				case 	1090: return dserial.read(bnEstmPrepay.class, xml);
				case 	1091: return dserial.read(bnEstmOrdlist.class, xml);
				case 	1092: return dserial.read(bnEstmSalaryInOut.class, xml);
				case 	1094: return dserial.read(bnOverArea2.class, xml);
				case 	1095: return dserial.read(bnOverAreaGroup2.class, xml);
				}
			} catch (Exception ex) {
				// Only read errors land here, and the caller receives null in either case.
				parseErr = ex;
			}
		}
		return null;
	}
}
