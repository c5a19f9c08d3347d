/*
 * Stand-in for libhke, the device engine of the bundled HKE signing SDK (cn.com.lorvatix.sdk.hke),
 * which is not in the tree. It implements the SDK's native methods (NativeApiConnection,
 * CertificatesManager, Installation) for this machine so that the Java side runs and gets answers
 * in the forms it parses (JniResult, AuthenticateInfo, CFCACertificate). It talks to no server and
 * holds no key of the maker: state lives in this process only.
 *
 * - requestServerRandom pairs the device with a user (the pair code) and answers a random of
 *   32 hex digits; authenticate then succeeds for any non-empty server signature and hands out a
 *   fresh pin server random; pin state 0 = no password, 1 = password set, 3 = locked.
 * - downloadCertificate makes a toy RSA key pair (64-bit modulus, e = 65537) for the user and a
 *   certificate whose content is the text "HKE-STANDIN-CERT;SN=<sn>;CN=<user>;N=<n hex>;E=<e hex>".
 * - signMessage answers the signature as 16 hex digits: s = h^d mod n, where h is the first 8 bytes
 *   of SHA-256(businessMessage) read big-endian, mod n. Check: s^e mod n == h mod n.
 * - A wrong password answers code 8000 + tries left (5 tries), then the password is locked.
 * - requestSMSCode prints the code to stderr (the stand-in for the phone); verifySMSCode checks it.
 */
#include <jni.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>

#define ERR_PARAM 0x10010001
#define ERR_UNAUTHORIZED 0x10010003
#define ERR_CERT_EXISTS 0x10010006
#define ERR_INTERNAL 0x10010008
#define ERR_CERT_EXPIRED 0x1001000B
#define ERR_PW_LOCKED 0x1001000D
#define ERR_PW_REQUIRED 0x1001000E
#define ERR_NO_CERT 0x10020006
#define ERR_NO_SMS 0x000C8F6D
#define PW_BASE 8000
#define PW_TRIES 5
#define MAX_USERS 32
#define S 128

typedef struct {
    char name[S], sn[33], password[S];
    int has_cert, has_password, tries;
    uint64_t n, e, d;
    long not_before, not_after;
} user_t;

static user_t users[MAX_USERS];
static int user_count, initialized, authenticated;
static user_t *current;
static char org_id[S], pin_random[33], sms_code[7], installation[33];

typedef unsigned __int128 u128;

static void random_bytes(unsigned char *b, size_t n) {
    FILE *f = fopen("/dev/urandom", "rb");
    if (f == NULL || fread(b, 1, n, f) != n) {
        for (size_t i = 0; i < n; i++) b[i] = (unsigned char) rand();
    }
    if (f) fclose(f);
}

static void random_hex(char *out, int bytes) {
    unsigned char b[32];
    random_bytes(b, bytes);
    for (int i = 0; i < bytes; i++) sprintf(out + 2 * i, "%02X", b[i]);
}

/* ---- SHA-256 ---- */
static const uint32_t K[64] = {
    0x428a2f98, 0x71374491, 0xb5c0fbcf, 0xe9b5dba5, 0x3956c25b, 0x59f111f1, 0x923f82a4, 0xab1c5ed5,
    0xd807aa98, 0x12835b01, 0x243185be, 0x550c7dc3, 0x72be5d74, 0x80deb1fe, 0x9bdc06a7, 0xc19bf174,
    0xe49b69c1, 0xefbe4786, 0x0fc19dc6, 0x240ca1cc, 0x2de92c6f, 0x4a7484aa, 0x5cb0a9dc, 0x76f988da,
    0x983e5152, 0xa831c66d, 0xb00327c8, 0xbf597fc7, 0xc6e00bf3, 0xd5a79147, 0x06ca6351, 0x14292967,
    0x27b70a85, 0x2e1b2138, 0x4d2c6dfc, 0x53380d13, 0x650a7354, 0x766a0abb, 0x81c2c92e, 0x92722c85,
    0xa2bfe8a1, 0xa81a664b, 0xc24b8b70, 0xc76c51a3, 0xd192e819, 0xd6990624, 0xf40e3585, 0x106aa070,
    0x19a4c116, 0x1e376c08, 0x2748774c, 0x34b0bcb5, 0x391c0cb3, 0x4ed8aa4a, 0x5b9cca4f, 0x682e6ff3,
    0x748f82ee, 0x78a5636f, 0x84c87814, 0x8cc70208, 0x90befffa, 0xa4506ceb, 0xbef9a3f7, 0xc67178f2};

#define ROR(x, n) (((x) >> (n)) | ((x) << (32 - (n))))

static void sha256_block(uint32_t h[8], const unsigned char *p) {
    uint32_t w[64], a[8];
    for (int i = 0; i < 16; i++) w[i] = (uint32_t) p[4 * i] << 24 | p[4 * i + 1] << 16 | p[4 * i + 2] << 8 | p[4 * i + 3];
    for (int i = 16; i < 64; i++) {
        uint32_t s0 = ROR(w[i - 15], 7) ^ ROR(w[i - 15], 18) ^ (w[i - 15] >> 3);
        uint32_t s1 = ROR(w[i - 2], 17) ^ ROR(w[i - 2], 19) ^ (w[i - 2] >> 10);
        w[i] = w[i - 16] + s0 + w[i - 7] + s1;
    }
    memcpy(a, h, sizeof a);
    for (int i = 0; i < 64; i++) {
        uint32_t t1 = a[7] + (ROR(a[4], 6) ^ ROR(a[4], 11) ^ ROR(a[4], 25)) + ((a[4] & a[5]) ^ (~a[4] & a[6])) + K[i] + w[i];
        uint32_t t2 = (ROR(a[0], 2) ^ ROR(a[0], 13) ^ ROR(a[0], 22)) + ((a[0] & a[1]) ^ (a[0] & a[2]) ^ (a[1] & a[2]));
        memmove(a + 1, a, 7 * sizeof(uint32_t));
        a[4] += t1;
        a[0] = t1 + t2;
    }
    for (int i = 0; i < 8; i++) h[i] += a[i];
}

/* The first 8 bytes of SHA-256(data), big-endian. */
static uint64_t sha256_prefix(const unsigned char *data, size_t len) {
    uint32_t h[8] = {0x6a09e667, 0xbb67ae85, 0x3c6ef372, 0xa54ff53a, 0x510e527f, 0x9b05688c, 0x1f83d9ab, 0x5be0cd19};
    unsigned char block[64];
    size_t i = 0;
    for (; i + 64 <= len; i += 64) sha256_block(h, data + i);
    size_t rest = len - i;
    memset(block, 0, 64);
    memcpy(block, data + i, rest);
    block[rest] = 0x80;
    if (rest >= 56) {
        sha256_block(h, block);
        memset(block, 0, 64);
    }
    uint64_t bits = (uint64_t) len * 8;
    for (int j = 0; j < 8; j++) block[63 - j] = (unsigned char) (bits >> (8 * j));
    sha256_block(h, block);
    return (uint64_t) h[0] << 32 | h[1];
}

/* ---- toy RSA ---- */
static uint64_t powmod(uint64_t b, uint64_t e, uint64_t m) {
    uint64_t r = 1;
    b %= m;
    for (; e; e >>= 1) {
        if (e & 1) r = (uint64_t) ((u128) r * b % m);
        b = (uint64_t) ((u128) b * b % m);
    }
    return r;
}

static int is_prime(uint64_t n) {
    static const uint64_t bases[] = {2, 7, 61}; /* exact below 2^32 */
    if (n < 2 || n % 2 == 0) return n == 2;
    uint64_t d = n - 1;
    int r = 0;
    for (; d % 2 == 0; d /= 2) r++;
    for (int i = 0; i < 3; i++) {
        uint64_t x = powmod(bases[i], d, n);
        if (bases[i] % n == 0 || x == 1 || x == n - 1) continue;
        int composite = 1;
        for (int j = 1; j < r && composite; j++) {
            x = (uint64_t) ((u128) x * x % n);
            if (x == n - 1) composite = 0;
        }
        if (composite) return 0;
    }
    return 1;
}

static uint64_t random_prime(uint64_t e) {
    for (;;) {
        uint32_t c;
        random_bytes((unsigned char *) &c, sizeof c);
        c |= 0x80000001u;
        if ((c - 1) % e != 0 && is_prime(c)) return c;
    }
}

static uint64_t inverse(uint64_t a, uint64_t m) {
    __int128 t = 0, nt = 1, r = m, nr = a;
    while (nr != 0) {
        __int128 q = r / nr, tmp = t - q * nt;
        t = nt;
        nt = tmp;
        tmp = r - q * nr;
        r = nr;
        nr = tmp;
    }
    return (uint64_t) (t < 0 ? t + m : t);
}

static void make_key(user_t *u) {
    uint64_t p, q;
    u->e = 65537;
    do {
        p = random_prime(u->e);
        q = random_prime(u->e);
    } while (p == q);
    u->n = p * q;
    u->d = inverse(u->e, (p - 1) * (q - 1));
}

/* ---- JNI helpers ---- */
static void str(JNIEnv *env, jstring s, char *out) {
    out[0] = 0;
    if (s == NULL) return;
    const char *c = (*env)->GetStringUTFChars(env, s, NULL);
    snprintf(out, S, "%s", c);
    (*env)->ReleaseStringUTFChars(env, s, c);
}

static jobject result(JNIEnv *env, int code, jobject data, const char *msg) {
    jclass c = (*env)->FindClass(env, "cn/com/lorvatix/sdk/hke/data/JniResult");
    jmethodID init = (*env)->GetMethodID(env, c, "<init>", "(ILjava/lang/Object;Ljava/lang/String;)V");
    return (*env)->NewObject(env, c, init, code, data, msg ? (*env)->NewStringUTF(env, msg) : NULL);
}

static jobject ok(JNIEnv *env, jobject data) { return result(env, 0, data, NULL); }

static jobject wrong_password(JNIEnv *env, user_t *u) {
    if (--u->tries <= 0) {
        u->tries = 0;
        return result(env, ERR_PW_LOCKED, NULL, "密码锁死");
    }
    return result(env, PW_BASE + u->tries, NULL, "密码输入错误");
}

static user_t *find_user(const char *name) {
    for (int i = 0; i < user_count; i++)
        if (strcmp(users[i].name, name) == 0) return &users[i];
    return NULL;
}

static jobject certificate(JNIEnv *env, user_t *u) {
    const char *B = "cn/com/lorvatix/sdk/hke/data/CFCACertificate$Builder";
    const char *RS = "(Ljava/lang/String;)Lcn/com/lorvatix/sdk/hke/data/CFCACertificate$Builder;";
    const char *RI = "(I)Lcn/com/lorvatix/sdk/hke/data/CFCACertificate$Builder;";
    const char *RJ = "(J)Lcn/com/lorvatix/sdk/hke/data/CFCACertificate$Builder;";
    char text[3 * S], dn[S + 3];
    jclass c = (*env)->FindClass(env, B);
    jobject b = (*env)->NewObject(env, c, (*env)->GetMethodID(env, c, "<init>", "()V"));
    snprintf(text, sizeof text, "HKE-STANDIN-CERT;SN=%s;CN=%s;N=%llx;E=%llx", u->sn, u->name,
             (unsigned long long) u->n, (unsigned long long) u->e);
    snprintf(dn, sizeof dn, "CN=%s", u->name);
    jbyteArray content = (*env)->NewByteArray(env, (jsize) strlen(text));
    (*env)->SetByteArrayRegion(env, content, 0, (jsize) strlen(text), (const jbyte *) text);
    (*env)->CallObjectMethod(env, b, (*env)->GetMethodID(env, c, "SN", RS), (*env)->NewStringUTF(env, u->sn));
    (*env)->CallObjectMethod(env, b, (*env)->GetMethodID(env, c, "issuerDN", RS), (*env)->NewStringUTF(env, "CN=HKE Stand-in CA"));
    (*env)->CallObjectMethod(env, b, (*env)->GetMethodID(env, c, "subjectDN", RS), (*env)->NewStringUTF(env, dn));
    (*env)->CallObjectMethod(env, b, (*env)->GetMethodID(env, c, "subjectCN", RS), (*env)->NewStringUTF(env, u->name));
    (*env)->CallObjectMethod(env, b, (*env)->GetMethodID(env, c, "notBefore", RJ), (jlong) u->not_before);
    (*env)->CallObjectMethod(env, b, (*env)->GetMethodID(env, c, "notAfter", RJ), (jlong) u->not_after);
    (*env)->CallObjectMethod(env, b, (*env)->GetMethodID(env, c, "certType", RI), 0);
    (*env)->CallObjectMethod(env, b, (*env)->GetMethodID(env, c, "usage", RI), 1);
    (*env)->CallObjectMethod(env, b, (*env)->GetMethodID(env, c, "content", "([B)Lcn/com/lorvatix/sdk/hke/data/CFCACertificate$Builder;"), content);
    return (*env)->CallObjectMethod(env, b, (*env)->GetMethodID(env, c, "build", "()Lcn/com/lorvatix/sdk/hke/data/CFCACertificate;"));
}

/* ---- cn.com.lorvatix.sdk.hke.util.Installation ---- */
JNIEXPORT jstring JNICALL Java_cn_com_lorvatix_sdk_hke_util_Installation_id(JNIEnv *env, jclass cls, jobject context) {
    if (installation[0] == 0) random_hex(installation, 16);
    return (*env)->NewStringUTF(env, installation);
}

/* ---- cn.com.lorvatix.sdk.hke.CertificatesManager ---- */
JNIEXPORT void JNICALL Java_cn_com_lorvatix_sdk_hke_CertificatesManager_initialize(JNIEnv *env, jobject self, jobject context,
        jstring org, jstring app, jstring device, jstring package, jstring version) {
    str(env, org, org_id);
    initialized = 1;
}

JNIEXPORT jstring JNICALL Java_cn_com_lorvatix_sdk_hke_CertificatesManager_getLocalCertSN(JNIEnv *env, jobject self,
        jstring pair_code, jstring pin, jstring old_pin) {
    char name[S];
    str(env, pair_code, name);
    user_t *u = find_user(name);
    return (*env)->NewStringUTF(env, u && u->has_cert ? u->sn : "");
}

JNIEXPORT jobject JNICALL Java_cn_com_lorvatix_sdk_hke_CertificatesManager_getCertificatesCore(JNIEnv *env, jobject self) {
    jclass c = (*env)->FindClass(env, "java/util/ArrayList");
    jobject list = (*env)->NewObject(env, c, (*env)->GetMethodID(env, c, "<init>", "()V"));
    if (current && current->has_cert)
        (*env)->CallBooleanMethod(env, list, (*env)->GetMethodID(env, c, "add", "(Ljava/lang/Object;)Z"), certificate(env, current));
    return ok(env, list);
}

/* ---- cn.com.lorvatix.sdk.hke.NativeApiConnection ---- */
JNIEXPORT jobject JNICALL Java_cn_com_lorvatix_sdk_hke_NativeApiConnection_requestServerRandom(JNIEnv *env, jobject self,
        jstring pair_code, jstring device_info, jstring pin, jstring device_id, jstring client_random,
        jstring unique, jstring key) {
    char name[S], random[33];
    if (!initialized) return result(env, ERR_INTERNAL, NULL, "APP内部错误, 请重新启动应用后操作");
    str(env, pair_code, name);
    if (name[0] == 0) return result(env, ERR_PARAM, NULL, "参数错误");
    user_t *u = find_user(name);
    if (u == NULL) {
        if (user_count == MAX_USERS) return result(env, ERR_INTERNAL, NULL, "APP内部错误, 请重新启动应用后操作");
        u = &users[user_count++];
        memset(u, 0, sizeof *u);
        snprintf(u->name, S, "%s", name);
    }
    current = u;
    authenticated = 0;
    random_hex(random, 16);
    return ok(env, (*env)->NewStringUTF(env, random));
}

JNIEXPORT jobject JNICALL Java_cn_com_lorvatix_sdk_hke_NativeApiConnection_authenticate(JNIEnv *env, jobject self, jstring signature) {
    char sig[S];
    str(env, signature, sig);
    if (current == NULL || sig[0] == 0) return result(env, ERR_UNAUTHORIZED, NULL, "未授权认证");
    authenticated = 1;
    random_hex(pin_random, 16);
    jclass c = (*env)->FindClass(env, "cn/com/lorvatix/sdk/hke/data/AuthenticateInfo");
    jmethodID init = (*env)->GetMethodID(env, c, "<init>", "(Ljava/util/List;ILjava/lang/String;)V");
    int state = !current->has_password ? 0 : current->tries > 0 ? 1 : 3;
    return ok(env, (*env)->NewObject(env, c, init, NULL, state, (*env)->NewStringUTF(env, pin_random)));
}

JNIEXPORT jobject JNICALL Java_cn_com_lorvatix_sdk_hke_NativeApiConnection_downloadCertificate(JNIEnv *env, jobject self) {
    if (!authenticated) return result(env, ERR_UNAUTHORIZED, NULL, "未授权认证");
    if (current->has_cert) return result(env, ERR_CERT_EXISTS, NULL, "已下载证书, 不允许重复下载");
    make_key(current);
    random_hex(current->sn, 8);
    current->not_before = (long) time(NULL);
    current->not_after = current->not_before + 2L * 365 * 24 * 3600;
    current->has_cert = 1;
    return ok(env, NULL);
}

JNIEXPORT jobject JNICALL Java_cn_com_lorvatix_sdk_hke_NativeApiConnection_signMessage(JNIEnv *env, jobject self,
        jstring message, jstring digest_signature, jstring password, jstring pin) {
    char out[17], given[S];
    if (!authenticated) return result(env, ERR_UNAUTHORIZED, NULL, "未授权认证");
    user_t *u = current;
    if (!u->has_cert) return result(env, ERR_NO_CERT, NULL, "当前不存在证书");
    if (time(NULL) > u->not_after) return result(env, ERR_CERT_EXPIRED, NULL, "证书已过期, 请重新下载");
    if (u->has_password) {
        /* HKEWithPasswordApi's password arrives here as pin (NativeApiConnection.handleSign swaps them). */
        if (u->tries <= 0) return result(env, ERR_PW_LOCKED, NULL, "密码锁死");
        if (pin == NULL) return result(env, ERR_PW_REQUIRED, NULL, "需要使用密码");
        str(env, pin, given);
        if (strcmp(given, u->password) != 0) return wrong_password(env, u);
        u->tries = PW_TRIES;
    }
    const char *m = (*env)->GetStringUTFChars(env, message, NULL);
    uint64_t h = sha256_prefix((const unsigned char *) m, strlen(m)) % u->n;
    (*env)->ReleaseStringUTFChars(env, message, m);
    snprintf(out, sizeof out, "%016llX", (unsigned long long) powmod(h, u->d, u->n));
    return ok(env, (*env)->NewStringUTF(env, out));
}

JNIEXPORT jobject JNICALL Java_cn_com_lorvatix_sdk_hke_NativeApiConnection_setPassword(JNIEnv *env, jobject self,
        jstring plain_pin, jstring server_random) {
    char random[S];
    if (!authenticated) return result(env, ERR_UNAUTHORIZED, NULL, "未授权认证");
    str(env, server_random, random);
    if (strcmp(random, pin_random) != 0) return result(env, ERR_PARAM, NULL, "参数错误");
    str(env, plain_pin, current->password);
    current->has_password = 1;
    current->tries = PW_TRIES;
    return ok(env, NULL);
}

JNIEXPORT jobject JNICALL Java_cn_com_lorvatix_sdk_hke_NativeApiConnection_changePassword(JNIEnv *env, jobject self,
        jstring old_password, jstring old_random, jstring new_password, jstring new_random) {
    char old[S];
    if (!authenticated) return result(env, ERR_UNAUTHORIZED, NULL, "未授权认证");
    if (!current->has_password) return result(env, ERR_PW_REQUIRED, NULL, "需要使用密码");
    if (current->tries <= 0) return result(env, ERR_PW_LOCKED, NULL, "密码锁死");
    str(env, old_password, old);
    if (strcmp(old, current->password) != 0) return wrong_password(env, current);
    str(env, new_password, current->password);
    current->tries = PW_TRIES;
    return ok(env, NULL);
}

JNIEXPORT jobject JNICALL Java_cn_com_lorvatix_sdk_hke_NativeApiConnection_revokeDevice(JNIEnv *env, jobject self,
        jstring pair_code, jstring request_id, jstring client_pair_code, jstring pin_code) {
    char name[S];
    str(env, pair_code, name);
    user_t *u = find_user(name);
    if (u == NULL || !u->has_cert) return result(env, ERR_NO_CERT, NULL, "当前不存在证书");
    u->has_cert = 0;
    u->has_password = 0;
    if (u == current) authenticated = 0;
    return ok(env, NULL);
}

JNIEXPORT jobject JNICALL Java_cn_com_lorvatix_sdk_hke_NativeApiConnection_requestSMSCode(JNIEnv *env, jobject self) {
    unsigned char b[6];
    if (current == NULL) return result(env, ERR_UNAUTHORIZED, NULL, "未授权认证");
    random_bytes(b, sizeof b);
    for (int i = 0; i < 6; i++) sms_code[i] = (char) ('0' + b[i] % 10);
    sms_code[6] = 0;
    fprintf(stderr, "HKE stand-in SMS to %s: %s\n", current->name, sms_code);
    return ok(env, NULL);
}

JNIEXPORT jobject JNICALL Java_cn_com_lorvatix_sdk_hke_NativeApiConnection_verifySMSCode(JNIEnv *env, jobject self, jstring code) {
    char given[S];
    str(env, code, given);
    if (sms_code[0] == 0 || strcmp(given, sms_code) != 0)
        return result(env, ERR_NO_SMS, NULL, "查不到手机对应的验证码，此用户可能未通过机构接口提交信息并发送验证码");
    sms_code[0] = 0;
    return ok(env, NULL);
}
