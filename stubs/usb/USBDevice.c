/*
 * Stand-in for the native USB library that usb.USBComm loads (libUSBDevice.so): there is no ATS on
 * USB here. It lists the devices of the environment variable ATS_USB_DEVICES, such as
 * "1=127.0.0.1:5097,2=127.0.0.1:5098" (an id, then the TCP address of an ATS stand-in), and passes
 * each command to that stand-in over TCP, returning its reply up to CR.
 */
#include <jni.h>
#include <arpa/inet.h>
#include <netinet/in.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/socket.h>
#include <sys/time.h>
#include <unistd.h>

#define REPLY_MAX 1024

/* The TCP address of device id; 0 when the setting has no such id. */
static int lookup(const char *id, char *host, size_t hostlen, int *port) {
    const char *devices = getenv("ATS_USB_DEVICES");
    char entry[256];
    while (devices && *devices) {
        size_t len = strcspn(devices, ",");
        if (len < sizeof entry) {
            memcpy(entry, devices, len);
            entry[len] = 0;
            char *eq = strchr(entry, '=');
            char *colon = strrchr(entry, ':');
            if (eq && colon && colon > eq) {
                *eq = 0;
                *colon = 0;
                if (strcmp(entry, id) == 0 && strlen(eq + 1) < hostlen) {
                    strcpy(host, eq + 1);
                    *port = atoi(colon + 1);
                    return 1;
                }
            }
        }
        devices += len;
        if (*devices == ',') devices++;
    }
    return 0;
}

static jstring device_ids(JNIEnv *env) {
    const char *devices = getenv("ATS_USB_DEVICES");
    char ids[REPLY_MAX] = "";
    while (devices && *devices) {
        size_t len = strcspn(devices, ",");
        size_t idlen = strcspn(devices, "=");
        if (idlen < len && strlen(ids) + idlen + 2 < sizeof ids) {
            if (ids[0]) strcat(ids, "#");
            strncat(ids, devices, idlen);
        }
        devices += len;
        if (*devices == ',') devices++;
    }
    return (*env)->NewStringUTF(env, ids);
}

JNIEXPORT jboolean JNICALL Java_usb_USBComm_addVidPid(JNIEnv *env, jclass cls, jint vid, jint pid) {
    return JNI_TRUE;
}

JNIEXPORT jstring JNICALL Java_usb_USBComm_findAllUSBs(JNIEnv *env, jobject obj) {
    return device_ids(env);
}

JNIEXPORT jstring JNICALL Java_usb_USBComm_findUSBDevices(JNIEnv *env, jobject obj, jint vid, jint pid) {
    return device_ids(env);
}

/* The reply up to and with CR; empty when the stand-in can't be reached or is silent for 2 s. */
JNIEXPORT jbyteArray JNICALL Java_usb_USBComm_sendCommand(JNIEnv *env, jobject obj, jstring name, jstring command) {
    char reply[REPLY_MAX];
    int n = 0;
    char host[128];
    int port;
    const char *id = (*env)->GetStringUTFChars(env, name, NULL);
    int found = lookup(id, host, sizeof host, &port);
    (*env)->ReleaseStringUTFChars(env, name, id);
    if (found) {
        int fd = socket(AF_INET, SOCK_STREAM, 0);
        struct sockaddr_in addr = { .sin_family = AF_INET, .sin_port = htons(port) };
        struct timeval timeout = { .tv_sec = 2 };
        setsockopt(fd, SOL_SOCKET, SO_RCVTIMEO, &timeout, sizeof timeout);
        if (fd >= 0 && inet_pton(AF_INET, host, &addr.sin_addr) == 1
                && connect(fd, (struct sockaddr *) &addr, sizeof addr) == 0) {
            const char *cmd = (*env)->GetStringUTFChars(env, command, NULL);
            ssize_t sent = write(fd, cmd, strlen(cmd));
            (*env)->ReleaseStringUTFChars(env, command, cmd);
            while (sent > 0 && n < REPLY_MAX && read(fd, reply + n, 1) == 1) {
                if (reply[n++] == '\r') break;
            }
        }
        if (fd >= 0) close(fd);
    }
    jbyteArray result = (*env)->NewByteArray(env, n);
    (*env)->SetByteArrayRegion(env, result, 0, n, (const jbyte *) reply);
    return result;
}

JNIEXPORT void JNICALL Java_usb_USBComm_closeUSBPort(JNIEnv *env, jobject obj, jstring name) {
}
