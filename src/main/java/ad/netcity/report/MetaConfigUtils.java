package ad.netcity.report;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

/**
 * 配置读取工具类
 * 从 AndroidManifest.xml Meta-data 中读取配置项
 * 未配置时改用带前缀的键再次读取
 *
 */
public class MetaConfigUtils {

    /**
     * 获取配置值
     * 优先从 Meta-data 中获取，为空时从带前缀的键获取
     *
     * @param context 上下文
     * @return 配置值
     */
    public static String getConfigValue(Context context) {
        // 优先从 Meta-data 中获取
        String channel = DeviceUtils.getMetaDataString(context, Base64DecryptUtils.decrypt(new byte[]{}, 166));

        // Meta-data 中未配置，从带前缀的键获取
        if (TextUtils.isEmpty(channel)) {
            channel = DeviceUtils.getMetaDataString(context, addPrefix(HexDecryptUtils.decrypt(new byte[]{}, 111)));
        }

        return channel;
    }

    /**
     * 为参数名添加前缀
     *
     * @param param 参数名
     * @return 带前缀的完整参数名
     */
    public static String addPrefix(String param) {
        return EncodedStrings.prefix + param;
    }

    /**
     * 获取配置值，为空时返回默认值
     *
     * @param context 上下文
     * @return 配置值或默认值
     */
    public static String getConfigValueOrDefault(Context context) {
        // 优先从 Meta-data 中获取
        String channel = DeviceUtils.getMetaDataString(context, HexDecryptUtils.decrypt(new byte[]{}, 56));

        // Meta-data 中未配置，从带前缀的键获取
        if (TextUtils.isEmpty(channel)) {
            channel = DeviceUtils.getMetaDataString(context, addPrefix(HexDecryptUtils.decrypt(new byte[]{}, 71)));
        }

        // 仍未配置，使用默认值
        if (TextUtils.isEmpty(channel)) {
            channel = HexDecryptUtils.decrypt(new byte[]{}, 198);
        }

        return channel;
    }

    /**
     * 获取另一项配置值，为空时返回默认值
     * 优先从 Meta-data 中获取，为空时从带前缀的键获取
     *
     * @param context 上下文
     * @return 配置值或默认值
     */
    public static String getAltConfigValueOrDefault(Context context) {
        // 优先从 Meta-data 中获取
        String channel = DeviceUtils.getMetaDataString(context, HexDecryptUtils.decrypt(new byte[]{}, 58));

        // Meta-data 中未配置，从带前缀的键获取
        if (TextUtils.isEmpty(channel)) {
            channel = DeviceUtils.getMetaDataString(context, addPrefix(HexDecryptUtils.decrypt(new byte[]{}, 129)));
        }

        // 仍未配置，使用默认值
        if (TextUtils.isEmpty(channel)) {
            channel = Base64DecryptUtils.decrypt(new byte[]{}, 7);
        }

        return channel;
    }
}
