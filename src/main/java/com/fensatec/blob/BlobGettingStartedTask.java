/*
 * Builds an Azure storage connection string from three saved preferences and makes sure the
 * "mobileapplog" container exists with public access off. If the conveyance log is in the app's
 * files folder, it uploads it as a block blob named after the signed-in user. It then deletes the
 * local file. Everything runs in doInBackground on the AsyncTask thread. The delete step is
 * reached only when the whole upload block finished without throwing, so a failed run leaves the
 * log on disk for the next start of the task.
 */
package com.fensatec.blob;

import android.os.AsyncTask;

import com.fensatec.common.Application;
import com.microsoft.azure.storage.CloudStorageAccount;
import com.microsoft.azure.storage.blob.BlobContainerPermissions;
import com.microsoft.azure.storage.blob.BlobContainerPublicAccessType;
import com.microsoft.azure.storage.blob.CloudBlobClient;
import com.microsoft.azure.storage.blob.CloudBlobContainer;
import com.microsoft.azure.storage.blob.CloudBlockBlob;

import java.io.File;

/**
 * Uploads the conveyance log AMS_Conveyance_Log.log (which the conveyance screen and its tracing
 * service append to) to the Azure blob container "mobileapplog" and then deletes the file. The
 * storage account is the one User/UserInfo gives (the preferences Azure_AccountName,
 * Azure_AccountKey and Azure_ServerUrl, the blob endpoint). Started after a
 * conveyance ends, after feedback is sent and from the home screen's Upload action.
 */
public class BlobGettingStartedTask extends AsyncTask<String, Void, Void> {
    public BlobGettingStartedTask() {
    }
    @Override
    protected Void doInBackground(String... params) {
        try {

            // The preferences are read anew on every run, so account values saved at a later login
            // apply to the next upload without restarting anything.
            String storageConnectionString = "DefaultEndpointsProtocol=https"
                    + ";AccountName=" + Application.getSaveString("Azure_AccountName", Application._appContext)
                    + ";AccountKey=" + Application.getSaveString("Azure_AccountKey", Application._appContext)
                    + ";BlobEndpoint=" + Application.getSaveString("Azure_ServerUrl", Application._appContext);

            // Retrieve storage account from connection-string.
            CloudStorageAccount storageAccount = CloudStorageAccount.parse(storageConnectionString);
            // Create the blob client.
            CloudBlobClient blobClient = storageAccount.createCloudBlobClient();
            // Get a reference to a container.
            // The container name must be lower case
            CloudBlobContainer container = blobClient.getContainerReference("mobileapplog");
            // Create the container if it does not exist.
            container.createIfNotExists();
            // Create a permissions object.
            BlobContainerPermissions containerPermissions = new BlobContainerPermissions();
            // Disable anonymous access in the permissions object.
            containerPermissions.setPublicAccess(BlobContainerPublicAccessType.OFF);
            // Set the permissions on the container.
            container.uploadPermissions(containerPermissions);
            // Create or overwrite the new blob with contents from the local log file.
            File file = Application.getParentFile(Application._appContext);
            // This path is built the same way as the one the delete step uses below, so both refer
            // to the same file.
            String myPath = file.getPath().toString()+"/"+ "AMS_Conveyance_Log.log";
            File newFile = new File(myPath);
            if (newFile.exists()) {
                // Whitespace is stripped from the user name only, for example "Field Team" with
                // employee id 42 gives "FieldTeam-42 - conveyance". Each user therefore has one
                // blob, which every upload replaces.
                CloudBlockBlob blob = container.getBlockBlobReference(Application.UserName.replaceAll("\\s+","") +"-"+ Application.EmployeeId + " - conveyance");
                blob.uploadFromFile(myPath);
            }

    }catch (Throwable e){
            // Any failure, whether from the network, the account values or the file, returns here
            // before the delete. The log stays on disk and is sent again next time, together with
            // whatever was appended since.
            System.out.println("EX====="+e.getMessage());
            return null;
        }

        File conveyanceLog = Application.getParentFile(Application._appContext);
        String conveyanceLogfilePath = conveyanceLog.getPath().toString()+"/"+ "AMS_Conveyance_Log.log";
        File logFile = new File(conveyanceLogfilePath);

        if (logFile.exists())
        {
            // Reached after a completed upload. When no log file existed, there is nothing to
            // delete and this is skipped.
            logFile.delete();
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
    }
}
