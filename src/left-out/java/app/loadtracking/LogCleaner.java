/*
 * Reports one log file from a directory to a remote service and deletes older files. cleanOldLogs
 * locks on the given LogCleaner, sorts the file names and picks the last name, or the one before
 * it when the last is today's log. It wraps that file's content in a JSON payload and sends it
 * through the BugTrackMessageService held by LogUploader.rpcHolder. Files sorted before the
 * reported one are deleted whatever the outcome, and the reported file is deleted as well only
 * when the service answers with success true.
 */
package app.loadtracking;

import com.alipay.tscenter.biz.rpc.deviceFp.BugTrackMessageService;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

import logfile.LogFileReader;
import logupload.LogUploader;
import org.json.JSONObject;
import rpc.RpcServiceHolder;
import text.TextCodec;

public final class LogCleaner {
    /**
     * Typed as Object: cleanOldLogs casts it to File, while LogCleanerFactory casts it to
     * VariantFactory, so what it must hold depends on which of them uses the instance.
     */
    public Object logDirectory;
    /**
     * Not read by cleanOldLogs; LogCleanerFactory casts it to a Provider.
     */
    public Object logUploader;

    /**
     * Does nothing when logDirectory is null, missing, not a directory or empty.
     */
    public static void cleanOldLogs(LogCleaner logCleaner) {
        try {
            // Locking on the instance keeps two runs on the same LogCleaner from listing and
            // deleting at the same time.
            synchronized (logCleaner) {
                if (!(logCleaner.logDirectory == null || !((File) logCleaner.logDirectory).exists() || !((File) logCleaner.logDirectory).isDirectory())) {
                    if (((File) logCleaner.logDirectory).list().length != 0) {
                        ArrayList arrayList = new ArrayList();
                        for (String add : ((File) logCleaner.logDirectory).list()) {
                            arrayList.add(add);
                        }
                        // Names in the yyyyMMdd.log form sort oldest first, so the last entry is
                        // the newest.
                        Collections.sort(arrayList);
                        String str = (String) arrayList.get(arrayList.size() - 1);
                        // size counts how many sorted entries, from index 0 on, will be deleted;
                        // it is lowered once for each file that is kept.
                        int size = arrayList.size();
                        // Today's log is still being written, so the one before it is reported instead
                        if (str.equals(new SimpleDateFormat("yyyyMMdd").format(Calendar.getInstance().getTime()) + ".log")) {
                            // Only today's log exists, so nothing is reported or deleted.
                            if (arrayList.size() < 2) {
                                return;
                            }
                            str = (String) arrayList.get(arrayList.size() - 2);
                            size--;
                        }
                        String logContent = LogFileReader.read(((File) logCleaner.logDirectory).getAbsolutePath(), str);
                        JSONObject jsonObject = new JSONObject();
                        String payload;
                        try {
                            jsonObject.put("type", "id");
                            jsonObject.put("error", logContent);
                            payload = jsonObject.toString();
                        } catch (Exception e) {
                            // When the JSON cannot be built the payload is empty, so the upload is
                            // skipped and counted as failed.
                            payload = "";
                        }

                        RpcServiceHolder holder = LogUploader.rpcHolder;
                        boolean z;
                        if (!TextCodec.isEmpty(payload)) {
                            BugTrackMessageService service = holder.bugTrackService;
                            if (service != null) {
                                String response;
                                try {
                                    // Any Throwable from the call, errors included, is treated as
                                    // no response.
                                    response = service.logCollect(TextCodec.encode(payload));
                                } catch (Throwable e) {
                                    response = null;
                                }
                                if (!TextCodec.isEmpty(response)) {
                                    // A response that is not JSON, or has no success field, throws
                                    // here. The outer catch then ends the method before any file
                                    // is deleted.
                                    z = (Boolean) new JSONObject(response).get("success");
                                } else {
                                    z = false;
                                }
                            } else {
                                z = false;
                            }
                        } else {
                            z = false;
                        }
                        // Keep the reported log when the upload did not succeed
                        if (!z) {
                            size--;
                        }
                        // Example: with five files whose last is today's, index 3 is reported and
                        // size becomes 4. A failed upload drops size to 3, so indexes 0 to 2 are
                        // deleted and the reported file and today's log remain.
                        for (int i = 0; i < size; i++) {
                            String str2 = (String) arrayList.get(i);
                            new File((File) logCleaner.logDirectory, str2).delete();
                        }
                    }
                }
            }
        } catch (Throwable thrown) {
            // Rethrows the caught Throwable as it is, checked ones included, without wrapping it.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The unchecked cast to T lets a checked Throwable pass as unchecked. The RuntimeException
     * return type only lets callers write throw; the method never returns.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
