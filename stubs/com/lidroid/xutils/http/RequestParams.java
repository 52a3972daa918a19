// Stand-in for the xUtils HTTP client: the file parts of a multipart/form-data body.
package com.lidroid.xutils.http;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Only file parts here; xUtils also accepts string, query and header parameters.
 */
public class RequestParams {

    private final List<FileParam> fileParams = new ArrayList<>();

    public void addBodyParameter(String name, File file) {
        fileParams.add(new FileParam(name, file));
    }

    public List<FileParam> getFileParams() {
        return Collections.unmodifiableList(fileParams);
    }

    public static class FileParam {
        public final String name;
        public final File file;

        FileParam(String name, File file) {
            this.name = name;
            this.file = file;
        }
    }
}
