/*
 * Converts the device configuration bean to and from XML with Android's pull parser and
 * serializer. parse reads a DeviceConfig element and copies the text of each known child element
 * into a new bean; serialize writes every field as a child element, turning null fields into empty
 * ones; save writes that text to a file. Reading and writing share the element-name constants, so
 * changing one changes the file format in both directions.
 */
package com.rensanex.general.config;

import android.text.TextUtils;
import android.util.Xml;

import com.base.logger.LogUtil;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class DeviceConfigParser {
    private static final String TAG = "DeviceConfigParser";
    /**
     * xml 中各元素名称
     */
    public static final String DEVICE_CONFIG = "DeviceConfig";
    public static final String TENANT_ID = "tenantId";
    public static final String SECRET_KEY = "secretKey";
    public static final String MAC = "mac";
    public static final String DEVICEID        = "deviceid";
    public static final String SERIAL_NUMBER        = "serialNumBer";
    public static final String HARDWARE_VERSION         = "hardwareVersion";
    public static final String BUCKETHAZONEID   = "bucketHaZoneId";
    public static final String ACTIVE_CODE         = "activeCode";

    private DeviceConfigParser() {}

    /**
     * Returns null when the stream has no DeviceConfig element or when any parse error occurs; the
     * error is logged, not thrown.
     */
    public static DeviceConfigBean parse(InputStream is) {
        DeviceConfigBean        bean        = null;
        XmlPullParser pullParser = Xml.newPullParser();
        try {
            pullParser.setInput(is, "UTF-8");
            int event = pullParser.getEventType();

            while (event != XmlPullParser.END_DOCUMENT) {

                switch (event) {
                    case XmlPullParser.START_DOCUMENT:

                        break;
                    case XmlPullParser.START_TAG:
                        String tagName = pullParser.getName();
                        // Child elements seen before the DeviceConfig start tag are skipped
                        // because bean is still null, and a second DeviceConfig tag replaces the
                        // bean, dropping the fields read so far.
                        if (tagName.equals(DEVICE_CONFIG)) {
                            bean = new DeviceConfigBean();
                        } else if (bean != null) {
                            handleFieldParsing(pullParser, bean, tagName);
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                }
                event = pullParser.next();
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "parse xml error:" + e.getMessage());
            return null;
        }
        return bean;
    }

    /**
     * nextText reads the element's text and moves to its end tag; tags not in the switch are left
     * alone and the main loop steps past them.
     */
    private static void handleFieldParsing(XmlPullParser pullParser, DeviceConfigBean bean, String tag)
            throws XmlPullParserException, IOException {
        switch (tag) {
            case TENANT_ID:
                bean.setTenantId(pullParser.nextText());
                break;
            case SECRET_KEY:
                bean.setSecretKey(pullParser.nextText());
                break;
            case MAC:
                bean.setMac(pullParser.nextText());
                break;
            case DEVICEID:
                bean.setDeviceId(pullParser.nextText());
                break;
            case SERIAL_NUMBER:
                bean.setSerialNumBer(pullParser.nextText());
                break;
            case HARDWARE_VERSION:
                bean.setHardwardVersion(pullParser.nextText());
                break;
            case BUCKETHAZONEID:
                bean.setBucketHaZoneId(pullParser.nextText());
                break;
            case ACTIVE_CODE:
                bean.setActiveCode(pullParser.nextText());
                break;
        }
    }

    /**
     * Fields are written in a fixed order: tenantId, secretKey, mac, activeCode, serialNumBer,
     * hardwareVersion, deviceid, bucketHaZoneId. A null field becomes an empty element, so after
     * parsing it comes back as an empty string rather than null. Any exception, including one from
     * a null bean, is logged and gives null.
     */
    public static String serialize(DeviceConfigBean persons) {
        XmlSerializer serializer = Xml.newSerializer();
        StringWriter writer = new StringWriter();
        try {
            serializer.setOutput(writer);

            // The true argument marks the document as standalone in the XML declaration.
            serializer.startDocument("UTF-8", true);

            // <DeviceConfig>
            serializer.startTag("", DEVICE_CONFIG);

                serializeMac(persons, serializer);

                serializer.startTag("", ACTIVE_CODE);
                if (persons.getActiveCode() == null){
                    serializer.text("");
                } else {
                    serializer.text(persons.getActiveCode());
                }
                serializer.endTag("", ACTIVE_CODE);

                serializer.startTag("", SERIAL_NUMBER);
                if (persons.getSerialNumBer() == null){
                    serializer.text("");
                } else {
                    serializer.text(persons.getSerialNumBer());
                }
                serializer.endTag("", SERIAL_NUMBER);

                serializer.startTag("", HARDWARE_VERSION);
                if (persons.getHardwardVersion() == null){
                    serializer.text("");
                } else {
                    serializer.text(persons.getHardwardVersion());
                }
                serializer.endTag("", HARDWARE_VERSION);

                serializer.startTag("", DEVICEID);
                if (persons.getDeviceId() == null){
                    serializer.text("");
                } else {
                    serializer.text(persons.getDeviceId());
                }
                serializer.endTag("", DEVICEID);

                serializer.startTag("", BUCKETHAZONEID);
                if (persons.getBucketHaZoneId() == null){
                    serializer.text("");
                } else {
                    serializer.text(persons.getBucketHaZoneId());
                }
                serializer.endTag("", BUCKETHAZONEID);

            // </DeviceConfig>
            serializer.endTag("", DEVICE_CONFIG);
            serializer.endDocument();
            return writer.toString();
        } catch (Exception e) {
            LogUtil.e(TAG, "serialize xml error:" + e.getMessage());
        }
        return null;
    }

    /**
     * Writes only the first three elements, tenantId, secretKey and mac; serialize writes the rest
     * itself.
     */
    private static void serializeMac(DeviceConfigBean config, XmlSerializer serializer)
            throws IOException {
        serializer.startTag("", TENANT_ID);
        if (config.getTenantId() == null){
            serializer.text("");
        } else {
            serializer.text(config.getTenantId());
        }
        serializer.endTag("", TENANT_ID);

        serializer.startTag("", SECRET_KEY);
        if (config.getSecretKey() == null){
            serializer.text("");
        } else {
            serializer.text(config.getSecretKey());
        }
        serializer.endTag("", SECRET_KEY);

        serializer.startTag("", MAC);
        if (config.getMac() == null){
            serializer.text("");
        } else {
            serializer.text(config.getMac());
        }
        serializer.endTag("", MAC);
    }

    /**
     * Nothing is written when serialization yields null or empty text; opening the stream
     * truncates any existing file, and an I/O error rethrown here ends in the outer catch and is
     * only logged.
     */
    public static void save(DeviceConfigBean bean, String fileName) {
        try{
            String xml = DeviceConfigParser.serialize(bean);
            if (xml == null || TextUtils.isEmpty(xml)) {
                return;
            }
            try(FileOutputStream fos = new FileOutputStream(fileName);) {
                // getBytes uses the platform default charset, which is UTF-8 on Android and so
                // matches the encoding declared by serialize.
                byte[] result = xml.getBytes();
                fos.write(result);
            } catch (IOException e) {
                throw e;
            }
        }catch(Exception e){
            LogUtil.e(TAG, "save failed: "+ e);
        }
    }
}
