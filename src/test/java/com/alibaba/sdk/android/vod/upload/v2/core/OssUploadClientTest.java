/*
 * Feeds toUploadError combinations of OSS client and service exceptions and checks the upload
 * error code it picks. The order of precedence is: a cancelled client error first, then exact
 * service error codes, then a network cause taken from the client message. When none of these
 * apply, the result is a generic upload failure.
 */
package com.alibaba.sdk.android.vod.upload.v2.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.vod.upload.v2.UploadErrorInfo;

import org.junit.Test;

/** How OSS SDK failures become the VOD upload's error codes. */
public class OssUploadClientTest {
    private static ServiceException service(String errorCode) {
        // Every service error is built with status 400 and a message derived from its code, so
        // only the error code differs between cases.
        return new ServiceException(400, "message of " + errorCode, errorCode, "request", "host", "raw");
    }

    private static String code(ClientException client, ServiceException service) {
        // Reduces each mapping to its code, passing null as the first argument.
        return OssUploadClient.toUploadError(null, client, service).code;
    }

    @Test
    public void cancelWinsThenServiceCodesThenNetworkCause() {
        // The third constructor argument marks the client error as cancelled. It wins even though
        // the service reports AccessDenied.
        ClientException cancelled = new ClientException("cancelled", null, true);
        assertEquals("UPLOAD.CANCEL.USER_CANCELLED", code(cancelled, service("AccessDenied")));

        assertEquals("UPLOAD.AUTH.EXPIRED", code(null, service("SecurityTokenExpired")));
        assertEquals("UPLOAD.AUTH.EXPIRED", code(null, service("InvalidAccessKeyId")));
        assertEquals("UPLOAD.OSS.ACCESS_DENIED", code(null, service("SignatureDoesNotMatch")));
        assertEquals("UPLOAD.OSS.NO_SUCH_BUCKET", code(null, service("NoSuchBucket")));
        assertEquals("UPLOAD.OSS.NO_SUCH_UPLOAD", code(null, service("NoSuchUpload")));
        assertEquals("UPLOAD.OSS.MERGE_FAILED", code(null, service("EntityTooSmall")));
        // Codes are compared exactly: another case is just an upload failure.
        assertEquals("UPLOAD.OSS.UPLOAD_FAILED", code(null, service("accessdenied")));
        // A service error wins over a client error that is not a cancel.
        ServiceException denied = service("AccessDenied");
        UploadErrorInfo both = OssUploadClient.toUploadError(null, new ClientException("Read Timeout"), denied);
        assertEquals("UPLOAD.OSS.ACCESS_DENIED", both.code);
        // The chosen service exception is kept as the cause of the resulting error.
        assertSame(denied, both.getCause());

        assertEquals("UPLOAD.NETWORK.TIMEOUT", code(new ClientException("Read Timeout"), null));
        // The network code comes from the client message: "Read Timeout" maps to TIMEOUT and
        // "connection refused" to UNREACHABLE.
        assertEquals("UPLOAD.NETWORK.UNREACHABLE", code(new ClientException("connection refused"), null));
        assertEquals("UPLOAD.OSS.UPLOAD_FAILED", code(null, null));
    }
}
