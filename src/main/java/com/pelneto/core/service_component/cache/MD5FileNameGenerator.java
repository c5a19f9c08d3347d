/*
 * Names files by passing the source string to DigestUtils.md5Encrypt and returning its result
 * unchanged.
 */
package com.pelneto.core.service_component.cache;

import com.pelneto.core.service_component.utils.DigestUtils;

public class MD5FileNameGenerator implements FileNameGenerator {
    @Override
    public String generate(String imageUri) {
        return DigestUtils.md5Encrypt(imageUri);
    }
}
