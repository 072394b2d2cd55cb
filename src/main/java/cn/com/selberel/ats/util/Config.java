/*
 * Loads key-value settings from config/config.properties under the process working directory,
 * copies them onto three shared bean instances (GlobalConfig, EmailInfo, SmsInfo), and writes
 * changes back to the same file. The static initializer and refreshProperties both create the
 * directory and file if they are missing and load the file into one shared Properties object. They
 * then call wrapProperties on each bean, which looks up keys of the form
 * SimpleClassName.fieldName. The getters return the same bean objects every time, so a refresh
 * updates what earlier callers already hold. updateProperty and updateProperties change the shared
 * Properties and rewrite the whole file, so they depend on an earlier load having assigned it.
 */
package cn.com.selberel.ats.util;

import cn.com.selberel.ats.ben.EmailInfo;
import cn.com.selberel.ats.ben.GlobalConfig;
import cn.com.selberel.ats.ben.SmsInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Date;
import java.util.Properties;

import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;

/**
 * <pre>
 * 读取配置文件
 * </pre>
 */
public class Config {
    /**
     * 文件位置(项目工作目录下)
     */
    private static final String FILE_NAME = "config/config.properties";

    /**
     * Shared by every read and write; it stays null if the static initializer throws before
     * assigning it, and getString then returns an empty string.
     */
    private static Properties _properties;
    private static String configFilePath;
    private static InputStream in;
    /**
     * Created once here and filled in place by wrapProperties, so references handed out by the
     * getters stay current after refreshProperties.
     */
    private static GlobalConfig globalConfig = new GlobalConfig();
    private static EmailInfo emailInfo = new EmailInfo();
    private static SmsInfo smsInfo = new SmsInfo();


    static {
        // 获取项目工作目录
        configFilePath = System.getProperty("user.dir") + "/" + FILE_NAME;
        in = null;
        // Any exception, including a number parse failure inside wrapProperties, only prints its
        // message to stderr; beans mapped before the failure keep their loaded values and the rest
        // keep their defaults.
        try {
            // The directory is the path up to the last slash, e.g. "/app/config/config.properties"
            // gives "/app/config"; FILE_NAME always contains a slash, so one is always found.
            File dir = new File(configFilePath.substring(0, configFilePath.lastIndexOf("/")));
            File file = new File(configFilePath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // A newly created empty file loads no keys, so every bean field gets its missing-key
            // default from wrapProperties.
            if (!file.exists()) {
                // 文件不存在
                file.createNewFile();
            }
            in = new FileInputStream(file);
            _properties = new Properties();
            _properties.load(in);

            // 映射属性
            wrapProperties(globalConfig);
            wrapProperties(emailInfo);
            wrapProperties(smsInfo);

        } catch (Exception ex) {
            System.err.println(ex.getMessage());
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }

    public static GlobalConfig getGlobalConfig() {
        return globalConfig;
    }

    public static EmailInfo getEmailInfo() {
        return emailInfo;
    }

    public static SmsInfo getSmsInfo() {
        return smsInfo;
    }

    /**
     * Re-reads the file into a fresh Properties object, so keys removed from the file disappear,
     * and then re-maps the same bean instances in place.
     */
    public static void refreshProperties() {
        InputStream in = null;
        try {
            File dir = new File(configFilePath.substring(0, configFilePath.lastIndexOf("/")));
            File file = new File(configFilePath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            if (!file.exists()) {
                // 文件不存在
                file.createNewFile();
            }
            in = new FileInputStream(file);
            // The fresh object is assigned before loading, so if load throws, the shared set is
            // left empty rather than holding the old values.
            _properties = new Properties();

            _properties.load(in);
            wrapProperties(globalConfig);
            wrapProperties(emailInfo);
            wrapProperties(smsInfo);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }

    }

    /**
     * Once loaded, a missing key returns null; the empty string is returned only when nothing was
     * ever loaded.
     */
    public static String getString(String key) throws Exception {
        if (_properties != null) {
            return _properties.getProperty(key);
        }
        return "";
    }

    /**
     * A missing key passes null to parseInt and throws NumberFormatException; the value is not
     * trimmed, so "8 " also throws.
     */
    public static int getInteger(String key) throws Exception {
        return Integer.parseInt(_properties.getProperty(key));
    }

    /**
     * Stores the entire property set, not only this key, overwriting the file at configFilePath.
     */
    public static void updateProperty(String key, String value) throws Exception {
        _properties.setProperty(key, value);
        FileOutputStream fileOut = new FileOutputStream(configFilePath);
        try {
            _properties.store(fileOut, "last update time" + new Date().toString());
        } finally {
            if (fileOut != null) {
                fileOut.close();
            }
        }
    }

    /**
     * <pre>
     * 更新属性值
     * <strong>typeName.propertyName</strong> 保持上述格式即可。
     * </pre>
     *
     * @param obj
     */
    public static void updateProperties(Object obj) {

        FileOutputStream fileOut = null;
        try {
            File dir = new File(configFilePath.substring(0, configFilePath.lastIndexOf("/")));
            File file = new File(configFilePath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            if (!file.exists()) {
                // 文件不存在
                file.createNewFile();
            }

            // Only fields declared on the object's own class are written, not inherited ones, and
            // each must have a readable bean property of the same name.
            Field[] fields = obj.getClass().getDeclaredFields();
            String className = obj.getClass().getSimpleName();
            BeanWrapper typeBw = new BeanWrapperImpl(obj);
            for (int i = 0; i < fields.length; i++) {
                String fieldName = fields[i].getName();
                String key = className + "." + fieldName;
                Object value = typeBw.getPropertyValue(fieldName);
                // String.valueOf turns a null property into the text "null", which a later
                // wrapProperties call reads back as "null" for string fields.
                _properties.setProperty(key, String.valueOf(value));
            }

            fileOut = new FileOutputStream(file);

            _properties.store(fileOut, "last update time" + new Date().toString());
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                if(fileOut!=null){
                    fileOut.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }


    /**
     * 将 属性 使用Spring的BeanWrapper进行动态包装
     *
     * @param obj 实体类
     */
    public static void wrapProperties(Object obj) {
        // Each declared field must match a writable bean property; for example, an EmailInfo field
        // named host is set from the key EmailInfo.host.
        Field[] fields = obj.getClass().getDeclaredFields();
        String className = obj.getClass().getSimpleName();
        BeanWrapper typeBw = new BeanWrapperImpl(obj);
        for (int i = 0; i < fields.length; i++) {
            String fieldName = fields[i].getName();
            String key = className + "." + fieldName;
            // The type is matched by its simple name, so only primitive boolean and int fields
            // take these branches, and every other type goes to the last one.
            if (fields[i].getType().getSimpleName().equals("boolean")) {
                // 缺少配置项时默认为 false
                String boolStr = _properties.getProperty(key);
                // Values are trimmed and compared case-insensitively, so " TRUE " gives true, and
                // any other text or a missing key gives false.
                typeBw.setPropertyValue(fieldName, boolStr != null && Boolean.parseBoolean(boolStr.trim()));
            } else if (fields[i].getType().getSimpleName().equals("int")) {
                String valueStr = _properties.getProperty(key);
                // The value is not trimmed, so "8 " throws NumberFormatException, which propagates
                // out of this method.
                int value = valueStr != null ? Integer.parseInt(valueStr) : 0;
                typeBw.setPropertyValue(fieldName, value);
            } else {
                // A missing key becomes an empty string.
                String value = _properties.getProperty(key);
                value = value != null ? value : "";
                typeBw.setPropertyValue(fieldName, value);
            }
        }
    }
}
