/*
 * Abstract base for the message classes shown here: each subclass sets dataType in its constructor
 * and adds annotated fields, and this class turns any of them into XML and back. toString
 * serializes with the Simple XML Persister. getUtfBytes and getUtfBuffer wrap that XML in a frame
 * made of a 4-byte big-endian byte count followed by the bytes. desr reads the dataType attribute
 * of incoming XML and parses the whole text into the subclass mapped to that number. XML produced
 * by a subclass is parsed back by desr only if the dataType value set by its constructor has a
 * case there.
 */
package bn.srv;

import java.io.StringWriter;
import java.nio.Buffer;
import java.nio.ByteBuffer;

import nn.com.xmlProto;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

@Root
public abstract class brData {
    /**
     * Optional element defaulting to 0. Because an int is never null, it is written for every
     * message, and a parsed message keeps 0 when the XML omits it.
     */
    @Element(required = false)
    public int cliData = 0;
    /**
     * Written as an attribute of the root element rather than as a child element, and desr finds
     * it by that attribute name before choosing a class. Each subclass constructor replaces the 0
     * default. On parsing, the value from the XML then replaces what the constructor set.
     */
    @Attribute
    public int dataType = 0;

    /**
     * Holds the exception from a failed toString. It has no Simple XML annotation, so it is not
     * part of the serialized XML.
     */
    protected Exception mExp;

    /**
     * Builds a new Persister on each call and writes this object, including all annotated subclass
     * fields, into a StringWriter. Any failure, such as a null value in a required element, is
     * stored in mExp, and the method returns null instead of throwing.
     */
    @Override
    public String toString() {
        StringWriter sw = new StringWriter();
        String xml = null;
        try {
            Serializer serializer = new Persister();
            serializer.write(this, sw);
            xml = sw.toString();
        } catch (Exception exp) {
            mExp = exp;
        }
        return xml;
    }

    /**
     * Gives the same result as toString, including null when serialization fails. Both framing
     * methods below go through this name.
     */
    public String ToString() {
        return toString();
    }

    /**
     * Frames the XML as a 4-byte length followed by the text bytes in the platform default
     * charset. ByteBuffer writes the int big-endian, so a 10-byte XML gives a 14-byte array
     * starting 00 00 00 0A. The length counts bytes, not characters. array() returns the whole
     * backing array whatever flip does to position and limit. If ToString returns null, the
     * getBytes call throws NullPointerException, whereas getUtfBuffer returns null in that case.
     */
    public byte[] getUtfBytes() {
        String strData = ToString();
        byte[] strBytes = strData.getBytes();
        ByteBuffer bb = ByteBuffer.allocate(strBytes.length + 4);
        bb.putInt(strBytes.length);
        bb.put(strBytes);
        ((Buffer) bb).flip();
        return bb.array();
    }

    // XML as UTF-8, prefixed with its byte length
    public ByteBuffer getUtfBuffer() {
        // Uses UTF-8 explicitly, so with a different platform charset the length can differ from
        // getUtfBytes. The character é takes 2 bytes, so "<a>é</a>" frames as 9 bytes after the
        // prefix. Any exception here, including a null from ToString, is swallowed, which leaves
        // strBytes null and makes the method return null.
        byte[] strBytes = null;
        ByteBuffer buffer = null;
        try {
            strBytes = ToString().getBytes("UTF-8");
        } catch (Exception exp) {
            ;
        }
        // Allocates a direct buffer and flips it, so position is 0 and limit is length plus 4. The
        // caller can write it to a channel without flipping again.
        if (strBytes != null) {
            buffer = ByteBuffer.allocateDirect(strBytes.length + 4);
            buffer.putInt(strBytes.length);
            buffer.put(strBytes);
            ((Buffer) buffer).flip();
        }
        return buffer;
    }

    // Picks the message class from the dataType attribute; null if unknown or unreadable
    public static brData desr(String xml) {
        // da stays null unless one of the cases below parses successfully, so an unlisted type and
        // a failed read both end in the same null result.
        brData da = null;
        Exception exp;
        Serializer dserial;
        // Only the dataType attribute is looked at before the full parse. Any result not above 0
        // returns null without trying a class.
        int type = xmlProto.findAttrInt(xml, null, "dataType", 0);
        if (type > 0) {
            // Creates one Persister per call. Each read uses Simple's default strict mode, so XML
            // containing an element the chosen class does not declare makes read throw, and the
            // result stays null.
            dserial = new Persister();
            // Cases match by value, so their order in the source does not matter. There is no
            // default branch, so a code without a case leaves the switch with da still null.
            switch (type) {
                // Every case follows one pattern: read the XML as the named class and, if read
                // throws, catch the exception so that da stays null. Callers therefore see only a
                // null and never the cause.
                case 1000:
                    try {
                        da = dserial.read(brLogin.class, xml);
                    } catch (Exception exp1) {
                        exp = exp1;
                    }
                    break;
                case 1001:
                    try {
                        da = dserial.read(brNew.class, xml);
                    } catch (Exception exp1) {
                        exp = exp1;
                    }
                    break;
                case 1002:
                    try {
                        da = dserial.read(brAssign.class, xml);
                    } catch (Exception exp1) {
                        exp = exp1;
                    }
                    break;
                case 1003:
                    try {
                        da = dserial.read(brDone.class, xml);
                    } catch (Exception exp1) {
                        exp = exp1;
                    }
                    break;
                case 1004:
                    try {
                        da = dserial.read(brCancel.class, xml);
                    } catch (Exception exp1) {
                        exp = exp1;
                    }
                    break;
                // There is no case for 1005, so XML with that type returns null.
                case 1006:
                    try {
                        da = dserial.read(brOrdList.class, xml);
                    } catch (Exception exp1) {
                        exp = exp1;
                    }
                    break;
                case 1007:
                    try {
                        da = dserial.read(brStoreReg.class, xml);
                    } catch (Exception exp1) {
                        exp = exp1;
                    }
                    break;
                case 1008:
                    try {
                        da = dserial.read(brStoreList.class, xml);
                    } catch (Exception exp1) {
                        exp = exp1;
                    }
                    break;
                case 1009:
                    try {
                        da = dserial.read(brGsReg.class, xml);
                    } catch (Exception exp1) {
                        exp = exp1;
                    }
                    break;
                case 1010:
                    try {
                        da = dserial.read(brGsList.class, xml);
                    } catch (Exception exp1) {
                        exp = exp1;
                    }
                    break;
                case 1011:
                    try {
                        da = dserial.read(brGsCharge.class, xml);
                    } catch (Exception exp1) {
                        exp = exp1;
                    }
                    break;
                case 1012:
                    try {
                        da = dserial.read(brAgentReg.class, xml);
                    } catch (Exception exp1) {
                        exp = exp1;
                    }
                    break;
                case 1013:
                    try {
                    da = dserial.read(brAgentList.class, xml);
                    } catch (Exception exp1) {
                        exp = exp1;
                    }
                    break;
                case 1014:
                    try {
                        da = dserial.read(brAgentCharge.class, xml);
                    } catch (Exception exp1) {
                        exp = exp1;
                    }
                    break;
                case 1015:
                    try {
                        da = dserial.read(brAddrReg.class, xml);
                    } catch (Exception exp1) {
                        exp = exp1;
                    }
                    break;
                case 1016:
                    try {
                        da = dserial.read(brAddrList.class, xml);
                    } catch (Exception exp1) {
                        exp = exp1;
                    }
                    break;

                // 1017~
                case 1017:
                    try {
                        da = dserial.read(brManInf.class, xml);
                    } catch (Exception exp1) {
                        exp = exp1;
                    }
                    break;
                case 1018:
                    try {
                        da = dserial.read(brSummary.class, xml);
                    } catch (Exception exp1) {
                        exp = exp1;
                    }
                    break;
                case 1019:
                    try {
                        da = dserial.read(brSu.class, xml);
                    } catch (Exception exp1) {
                        exp = exp1;
                    }
                    break;
                case 1020:
                    try {
                        da = dserial.read(brNotice.class, xml);
                    } catch (Exception exp1) {
                        exp = exp1;
                    }
                    break;
                // 1021 is skipped in this sequence and yields null.
                case 1022:
                    try {
                        da = dserial.read(brGsChange.class, xml);
                    } catch (Exception exp1) {
                        exp = exp1;
                    }
                    break;
                case 1023:
                    try {
                        da = dserial.read(brGsAssign.class, xml);
                    } catch (Exception exp1) {
                        exp = exp1;
                    }
                    break;
                case 1024:
                    try {
                        da = dserial.read(brOrdState.class, xml);
                    } catch (Exception exp1) {
                        exp = exp1;
                    }
                    break;
                case 1025:
                    try {
                        da = dserial.read(brRegOrder.class, xml);
                    } catch (Exception exp1) {
                        exp = exp1;
                    }
                    break;
                case 1026:
                    try {
                        da = dserial.read(brStoreCharge.class, xml);
                    } catch (Exception exp1) {
                        exp = exp1;
                    }
                    break;
                case 1027:
                    try {
                        da = dserial.read(brPolicy.class, xml);
                    } catch (Exception exp1) {
                        exp = exp1;
                    }
                    break;
                case 1028:
                    try {
                        da = dserial.read(brStoreState.class, xml);
                    } catch (Exception exp1) {
                        exp = exp1;
                    }
                    break;
                // 1029 has no case and yields null like any unlisted code.
                case 1030:
                    try {
                        da = dserial.read(brAddrDel.class, xml);
                    } catch (Exception exp1) {
                        exp = exp1;
                    }
                    break;
                case 1031:
                    try {
                        da = dserial.read(brAskShare.class, xml);
                    } catch (Exception exp1) {
                        exp = exp1;
                    }
                    break;
                case 1032:
                    try {
                        da = dserial.read(brAllowShare.class, xml);
                    } catch (Exception exp1) {
                        exp = exp1;
                    }
                    break;
                case 1033:
                    try {
                        da = dserial.read(brShareFin.class, xml);
                    } catch (Exception exp1) {
                        exp = exp1;
                    }
                    break;
                case 1035:
                    try {
                        da = dserial.read(brStoreAddr.class, xml);
                    } catch (Exception exp1) {
                        exp = exp1;
                    }
                    break;
                // Codes 1036 through 1044 have no case and yield null. 1034 is handled further
                // down together with 1093.
                case 1045:
                    try {
                        da = dserial.read(brAnswer.class, xml);
                    } catch (Exception exp1) {
                        exp = exp1;
                    }
                    break;
                // 1046 through 1049 have no case.
                case 1050:
                    try {
                        da = dserial.read(brShOfc.class, xml);
                    } catch (Exception exp1) {
                        exp = exp1;
                    }
                    break;
                case 1051:
                    try {
                        da = dserial.read(brGstPay.class, xml);
                    } catch (Exception exp1) {
                        exp = exp1;
                    }
                    break;
                case 1052:
                    try {
                        da = dserial.read(brAlive.class, xml);
                    } catch (Exception exp1) {
                        exp = exp1;
                    }
                    break;
                case 1053:
                    try {
                        da = dserial.read(brSetPpay.class, xml);
                    } catch (Exception exp1) {
                        exp = exp1;
                    }
                    break;
                case 1054:
                    try {
                        da = dserial.read(brGetPpay.class, xml);
                    } catch (Exception exp1) {
                        exp = exp1;
                    }
                    break;
                case 1055:
                    try {
                        da = dserial.read(brSetBizInfo.class, xml);
                    } catch (Exception exp1) {
                        exp = exp1;
                    }
                    break;
                case 1056:
                    try {
                        da = dserial.read(brGsState.class, xml);
                    } catch (Exception exp1) {
                        exp = exp1;
                    }
                    break;
                case 1057:
                    try {
                        da = dserial.read(brStConState.class, xml);
                    } catch (Exception exp1) {
                        exp = exp1;
                    }
                    break;
                case 1058:
                    try {
                        da = dserial.read(brStoreCarrier.class, xml);
                    } catch (Exception exp1) {
                        exp = exp1;
                    }
                    break;
                case 1059:
                    try {
                        da = dserial.read(brPickup.class, xml);
                    } catch (Exception exp1) {
                        exp = exp1;
                    }
                    break;
                // 1060 has no case.
                case 1061:
                    try {
                        da = dserial.read(brCfg.class, xml);
                    } catch (Exception exp1) {
                        exp = exp1;
                    }
                    break;
                // 1062 through 1064 have no case.
                case 1065:
                    try {
                        da = dserial.read(brDistPay.class, xml);
                    } catch (Exception exp1) {
                        exp = exp1;
                    }
                    break;
                case 1066:
                    try {
                        da = dserial.read(brZipSearch.class, xml);
                    } catch (Exception exp1) {
                        exp = exp1;
                    }
                    break;
                case 1067:
                    try {
                        da = dserial.read(brStoreArea.class, xml);
                    } catch (Exception exp1) {
                        exp = exp1;
                    }
                    break;
                case 1068:
                    try {
                        da = dserial.read(brCrLoc.class, xml);
                    } catch (Exception exp1) {
                        exp = exp1;
                    }
                    break;
                // 1069 has no case.
                case 1070:
                    try {
                        da = dserial.read(brGsAssignCancel.class, xml);
                    } catch (Exception exp1) {
                        exp = exp1;
                    }
                    break;
                case 1071:
                    try {
                        da = dserial.read(brZipSearch2.class, xml);
                    } catch (Exception exp1) {
                        exp = exp1;
                    }
                    break;
                case 1072:
                    try {
                        da = dserial.read(brCrMsg.class, xml);
                    } catch (Exception exp1) {
                        exp = exp1;
                    }
                    break;
                case 1073:
                    try {
                        da = dserial.read(brDistPayGroup.class, xml);
                    } catch (Exception exp1) {
                        exp = exp1;
                    }
                    break;
                // 1074 has no case.
                case 1075:
                    try {
                        da = dserial.read(brCmStore.class, xml);
                    } catch (Exception exp1) {
                        exp = exp1;
                    }
                    break;
                case 1076:
                    try {
                        da = dserial.read(brHelper.class, xml);
                    } catch (Exception exp1) {
                        exp = exp1;
                    }
                    break;
                case 1077:
                    try {
                        da = dserial.read(brShEstm.class, xml);
                    } catch (Exception exp1) {
                        exp = exp1;
                    }
                    break;
                case 1078:
                    try {
                        da = dserial.read(brShCall.class, xml);
                    } catch (Exception exp1) {
                        exp = exp1;
                    }
                    break;
                case 1079:
                    try {
                        da = dserial.read(brShareState.class, xml);
                    } catch (Exception exp1) {
                        exp = exp1;
                    }
                    break;
                case 1080:
                    try {
                        da = dserial.read(brShareList.class, xml);
                    } catch (Exception exp1) {
                        exp = exp1;
                    }
                    break;
                case 1081:
                    try {
                        da = dserial.read(brIfmMsg.class, xml);
                    } catch (Exception exp1) {
                        exp = exp1;
                    }
                    break;
                case 1082:
                    try {
                        da = dserial.read(brEditCall.class, xml);
                    } catch (Exception exp1) {
                        exp = exp1;
                    }
                    break;
                case 1083:
                    try {
                        da = dserial.read(brOverArea.class, xml);
                    } catch (Exception exp1) {
                        exp = exp1;
                    }
                    break;
                case 1084:
                    try {
                        da = dserial.read(brOverAreaGroup.class, xml);
                    } catch (Exception exp1) {
                        exp = exp1;
                    }
                    break;
                // 1085 has no case.
                case 1086:
                    try {
                        da = dserial.read(brZipSearchEx.class, xml);
                    } catch (Exception exp1) {
                        exp = exp1;
                    }
                    break;
                case 1087:
                    try {
                        da = dserial.read(brLookup.class, xml);
                    } catch (Exception exp1) {
                        exp = exp1;
                    }
                    break;
                case 1088:
                    try {
                        da = dserial.read(brEditReq.class, xml);
                    } catch (Exception exp1) {
                        exp = exp1;
                    }
                    break;
                // Two codes share one class here: XML typed 1034 or 1093 both parse as brEstm.
                // Because the attribute value overwrites what the brEstm constructor set, dataType
                // on the result still shows which of the two codes arrived.
                case 1034:
                case 1093:
                    try {
                        da = dserial.read(brEstm.class, xml);
                    } catch (Exception exp1) {
                        exp = exp1;
                    }
                    break;
                case 1089:
                    try {
                        da = dserial.read(brEstmSalary.class, xml);
                    } catch (Exception exp1) {
                        exp = exp1;
                    }
                    break;
                case 1090:
                    try {
                        da = dserial.read(brEstmPrepay.class, xml);
                    } catch (Exception exp1) {
                        exp = exp1;
                    }
                    break;
                case 1091:
                    try {
                        da = dserial.read(brEstmOrdlist.class, xml);
                    } catch (Exception exp1) {
                        exp = exp1;
                    }
                    break;
                case 1092:
                    try {
                        da = dserial.read(brEstmSalaryInOut.class, xml);
                    } catch (Exception exp1) {
                        exp = exp1;
                    }
                    break;
                // 1094 has no case. 1095 is the highest code handled, so any larger value also
                // yields null.
                case 1095:
                    try {
                        da = dserial.read(brOverAreaGroup2.class, xml);
                    } catch (Exception exp1) {
                        exp = exp1;
                    }
                    break;
            }
        }
        // Returns a subclass instance whose annotated fields come from the XML, or null. Callers
        // can dispatch on its class or on its dataType.
        return da;
    }
}
