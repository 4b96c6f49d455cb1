/*
 * Reads and writes chapter text files, saves bitmaps as JPEG files, deletes files or whole
 * directory trees, and splits one large text file into numbered chunk files. Before splitting, the
 * source file is checked with UniversalDetector over its full bytes and rewritten in place as
 * UTF-8 when another charset is found. All members are static and share no state that the methods
 * here read. Most methods catch their own exceptions and signal failure through a return value, a
 * fixed message or a printed stack trace rather than by throwing.
 */
package com.zallalio.omnipotentread.ToolUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.mozilla.universalchardet.UniversalDetector;

//此类包括对文章的所有操作获取，保存，缓存，删除
public class file_tool {

    static int press_rate;


    /**
     * Each line is appended followed by "\n", so CR/LF endings become "\n" and the result always
     * ends with a newline when the file has any lines. On any exception the fixed message is
     * returned in place of the content, so callers get that text instead of null.
     */
    public static String get_word_by_path(String path)
    {
        BufferedReader Reader;
        try {
            StringBuilder word = new StringBuilder();
            Reader = new BufferedReader(new FileReader(path));
            String line=null;
            while ((line=Reader.readLine())!=null)
            {
                word.append(line).append("\n");
            }
            Reader.close();
            return word.toString();
        }
        catch (Exception e)
        {
            return "该章节不存在/缓存失败,请重新缓存或者看下一章~";
        }
    }






    /**
     * When is_append is true the content is added to the end of the file; when false the file is
     * truncated first. Parent directories are not created, and any failure is only printed, so the
     * caller gets no signal.
     */
    public static void save_word_to_path(String path,String content,boolean is_append)
    {
        try {
            BufferedWriter Writer = new BufferedWriter(new FileWriter(path,is_append));
            Writer.write(content);
            Writer.flush();
            Writer.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    /**
     * Writes the bitmap as JPEG at quality 50 to dirPath joined with fileName, and returns false
     * if any step throws.
     */
    public static boolean down_img_to_path(Bitmap bitmap,String dirPath,String fileName)
    {
        try {
            //获取文件的输出流对象
            FileOutputStream outStream = new FileOutputStream(dirPath +File.separator+ fileName);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, outStream);
            //通过io流的方式来压缩保存图片（Bitmap对象调用该方法将当前Bitmap对象中的压缩数据转换到制定的OutputStream中，
            outStream.flush();
            outStream.close();                        //刷新输出流
            // The bitmap is recycled only after a successful write, so callers must not draw or
            // reuse it after a true result.
            bitmap.recycle();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return false;
        }
        return true;
    }


    /**
     * The file-or-directory choice and the deletion itself run on a new thread, and true is
     * returned at once, so the result does not show whether anything was actually removed.
     */
    public static boolean delete(String path)
    {
        new Thread(()->{

            try {
                File file = new File(path);
                if (file.exists())
                {
                    //存在
                    if (file.isFile())
                        delete_file(path);
                    else
                        delete_directory(path);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

        }).start();
        return true;
    }


    // 删除指定路径的单个文件
    public static boolean delete_file(String path) {
        // Stays false when the path is missing or names a directory, so only a regular file can
        // make this return true.
        boolean flag = false;
        File file = new File(path);
        if (file.exists() && file.isFile())
            flag = file.delete();
        return flag;
    }

    //删除指定路径的目录 该目录中包括其下所有文件/文件夹
    public static boolean delete_directory(String path) {
        if (!path.endsWith(File.separator))
            path = path + File.separator;
        File dirFile = new File(path);
        // A missing path or a plain file both return false without deleting anything.
        if (!dirFile.exists() || !dirFile.isDirectory())
            return false;
        boolean flag = true;
        File[] files = dirFile.listFiles();
        // 循环删除文件
        for (int i = 0; i < files.length; i++) {
            // Files are deleted directly and subdirectories recursively. The first failure stops
            // the loop, and the remaining entries are left in place.
            if (files[i].isFile())
            {
                flag = delete_file(files[i].getAbsolutePath());
                if (!flag) break;
            }
            else if (files[i].isDirectory())
            {
                flag = delete_directory(files[i].getAbsolutePath());
                if (!flag) break;
            }
        }

        // The directory itself can only be removed once it is empty, so it is deleted last and
        // only when every child was deleted.
        if (!flag) return false;

        // 删除当前文件夹所有文件后，删除自己
        if (dirFile.delete())
           return true;
        else
            return false;
    }








    public static void splitLargeFile(String filePath, String outputDir,int size) {
        File largeFile = new File(filePath);
        try {

            //编码问题
            if(!detectCharset(largeFile).equals(StandardCharsets.UTF_8))
                convertToUTF8(largeFile,largeFile);

            //循环将内容塞进不同的小文件
            BufferedReader reader = new BufferedReader(new FileReader(largeFile));

            String line;
            int lineCount = 0;
            File outputDirL = new File(outputDir);
            if (!outputDirL.exists()) {
                outputDirL.mkdirs();
            }

            FileWriter writer = new FileWriter(new File(outputDirL, "1.txt"));
            int fileCount = 1;
            while ((line = reader.readLine()) != null) {
                // The lineCount > 0 guard stops the first writer from being closed before it has
                // received any line.
                if (lineCount > 0 && lineCount % size == 0) {
                    writer.close();
                    fileCount++;
                    writer = new FileWriter(new File(outputDirL, fileCount + ".txt"));
                }
                writer.write(line + "\n");
                lineCount++;
            }
            writer.close();
            reader.close();
        } catch (IOException e) {

            e.printStackTrace();
        }
    }



    /**
     * Reads the whole file into memory and feeds it to the detector in one call. A null detection
     * result, such as for an empty file, falls back to UTF-8.
     */
    private static Charset detectCharset(File f) throws IOException {
        byte[] buf = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            buf = Files.readAllBytes(f.toPath());
        }
        UniversalDetector detector = new UniversalDetector(null);
        detector.handleData(buf, 0, buf.length);
        detector.dataEnd();
        String encoding = detector.getDetectedCharset();
        detector.reset();
        // 检测不出编码（如空文件）时按UTF-8处理
        return encoding == null ? StandardCharsets.UTF_8 : Charset.forName(encoding);
    }

    /**
     * All bytes are read before anything is written, so input and output may be the same file, as
     * splitLargeFile requires. The charset is detected by a second read of the input.
     */
    private static void convertToUTF8(File input, File output) throws IOException {
        Path inputPath = null;
        Path outputPath = null;
        byte[] bytes = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            inputPath = input.toPath();
            outputPath = output.toPath();
            bytes = Files.readAllBytes(inputPath);
        }

        // Detect current character encoding
        Charset charset = detectCharset(input);
        // Convert to UTF-8
        String content = new String(bytes, charset);
        byte[] utf8Bytes = content.getBytes(StandardCharsets.UTF_8);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Files.write(outputPath, utf8Bytes);
        }
    }



    // 导出Drawable资源中的jpg图片到外部文件夹
    public static boolean exportDrawableImageToExternalPath(Context context, int drawableId, String outputPath) {
        // Decodes the resource, creates any missing parent directories and writes the image as
        // JPEG at quality 100. Only IOException is caught; any other exception propagates to the
        // caller.
        try {
            // 读取Drawable资源中的图片
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), drawableId);

            // 创建输出文件
            File outputFile = new File(outputPath);
            File parentDirectory = outputFile.getParentFile();

            // 创建父目录
            if (parentDirectory != null && !parentDirectory.exists()) {
                parentDirectory.mkdirs();
            }

            // 将图片写入文件
            FileOutputStream outputStream = new FileOutputStream(outputFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.close();

            // 导出成功
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        // 导出失败
        return false;
    }




    /**
     * Path-string variant: detects the charset from the bytes already read, falls back to "UTF-8"
     * when detection returns null, creates the output's parent directories, then writes the
     * decoded text in UTF-8.
     */
    public static void convertToUTF8(String inputFilePath, String outputFilePath) throws IOException {
        // 读取输入文件
        byte[] inputBytes = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            inputBytes = Files.readAllBytes(Paths.get(inputFilePath));
        }

        // 检测输入文件的编码
        String detectedEncoding = detectCharset(inputBytes);
        if (detectedEncoding == null) {
            // 如果无法检测编码，默认使用UTF-8
            detectedEncoding = "UTF-8";
        }

        // 将输入内容转换为UTF-8
        Charset inputCharset = Charset.forName(detectedEncoding);
        String content = new String(inputBytes, inputCharset);

        // 写入输出文件
        Path outputPath = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            outputPath = Paths.get(outputFilePath);
            Path parentDir = outputPath.getParent();
            if (parentDir != null && !Files.exists(parentDir)) {
                Files.createDirectories(parentDir);
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // try-with-resources closes the writer even when write throws, and the IOException
            // still reaches the caller.
            try (BufferedWriter writer = Files.newBufferedWriter(outputPath, Charset.forName("UTF-8"))) {
                writer.write(content);
            }
        }
    }

    // 使用Mozilla JUniversalCharDet库检测输入文件的编码
    private static String detectCharset(byte[] inputBytes) {
        // The detector returns null when it cannot recognise a charset, and this method passes
        // that null on so the caller can choose the default.
        UniversalDetector detector = new UniversalDetector(null);
        detector.handleData(inputBytes, 0, inputBytes.length);
        detector.dataEnd();
        String detectedEncoding = detector.getDetectedCharset();
        detector.reset();
        return detectedEncoding;
    }


}
