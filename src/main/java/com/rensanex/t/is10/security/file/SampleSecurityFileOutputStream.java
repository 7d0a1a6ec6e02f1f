/*
 * Writes files through CyberSecurityFileOutputStream, keyed with SubKeyHelper.getFileKey(), the
 * same key source SampleSecurityFileInputStream uses.
 */
package com.rensanex.t.is10.security.file;

import com.rensanex.cybersecurity.file.CyberSecurityFileOutputStream;
import com.rensanex.t.is10.security.SubKeyHelper;

import java.io.File;

public class SampleSecurityFileOutputStream extends CyberSecurityFileOutputStream {

    public SampleSecurityFileOutputStream(File file) throws Exception {
        super(file,SubKeyHelper.getFileKey());
    }
}
