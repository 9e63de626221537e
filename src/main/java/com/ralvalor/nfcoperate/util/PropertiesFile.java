/*
 * Reads key-value settings from a properties file in the app's private files directory, seeding
 * that file from the asset of the same name the first time. The constructor does the one-time
 * copy, so later readProperty calls load the private copy, which persists and can drift from the
 * asset. Each read reparses the whole file, so changes to it are seen without rebuilding this
 * object.
 */
package com.ralvalor.nfcoperate.util;

import com.ralvalor.ckms.common.util.LogUtil;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * PropertiesFile
 */
public class PropertiesFile {

    private Context context;
    private String  filePath;
    private String  fileName;

    /**
     * <p>Title:PropertiesFile  </p>
     * <p>Description:构造函数  </p>
     * @param context
     * @param fileName
     */
    public PropertiesFile(Context context, String fileName){
        this.context = context;
        // getFilesDir is the directory openFileOutput writes into, so the copy lands at exactly
        // this path.
        this.filePath = context.getFilesDir() + "/" + fileName;
        this.fileName = fileName;

        //如果文件不存在，就先到data/data/packagename/files/下面去生成
        copyAssetIfMissing();
    }

    /**
     * 把assets下文件复制到生成在/data/data/packagename/files下
     */
    private void copyAssetIfMissing(){
        //检查目标文件是否存在
        File f = new File(filePath);
        if (f.exists()) {
            // An existing copy is never overwritten, so a changed asset only takes effect once the
            // private file is removed.
            return;
        }

        InputStream in = null;
        FileOutputStream out = null;
        try{
            //得到资源文件
            in = context.getResources().getAssets().open(fileName);
            //得到目标文件，保存在/data/data/packagename/files/下面
            out = context.openFileOutput(fileName, Context.MODE_PRIVATE);

            byte[] buffer = new byte[8192];
            int count;
            //将文件通过输入输出流，写到目标文件处
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }

        } catch (Exception e)
        {
            LogUtil.getUtils().e("复制Assets下文件setting.properties到data/data/packagename/files下出错：\n"+e.getMessage());
            try {
                if (in != null) in.close();
            } catch (IOException ignored) {
            }
            try {
                if (out != null) out.close();
            } catch (IOException ignored) {
            }
            // A failed copy can leave a partial file; deleting it lets the next construction retry
            // instead of finding a fragment.
            f.delete();
            return;
        }

        try{
            in.close();
            out.close();
        } catch (IOException e) {
            LogUtil.getUtils().e("关闭in/out时出错：\n"+e.getMessage());
        }
    }

    /**
     * <p>Title:readProperties  </p>
     * <p>Description: 读取指定参数，没有时返回空字符串  </p>
     * @return
     */
    public String readProperty(String key)
    {
        Properties prop = new Properties();
        FileInputStream fis = null;
        try
        {
            fis = new FileInputStream(filePath);
            prop.load(fis);
        }
        catch (Exception ex)
        {
            LogUtil.getUtils().e("获取参数"+key+"时出错：：\n"+ex.getMessage());
        }
        finally
        {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException ignored) {
                }
            }
        }
        // A missing file or a missing key yields the empty string rather than null.
        return prop.getProperty(key, "");
    }



}
