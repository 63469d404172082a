package britenex.sleep.entity;

/**
 * One row of the folder browser: a file or a directory with its name, path, modified time and size
 * text (a directory's size is the count of its visible entries).
 */
public class FileData {

    private final String fileName;
    private final String filePath;
    private final String fileTime;
    private final String fileSize;
    private final boolean isFile;

    public FileData(String fileName, String filePath, String fileTime, String fileSize, boolean isFile) {
        this.fileName = fileName;
        this.filePath = filePath;
        this.fileTime = fileTime;
        this.fileSize = fileSize;
        this.isFile = isFile;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileTime() {
        return fileTime;
    }

    public String getFileSize() {
        return fileSize;
    }

    public boolean isFile() {
        return isFile;
    }
}
