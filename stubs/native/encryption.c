/*
 * Stand-in for the native library "encryption" that com.miritec.encryption.tool.Encryption
 * loads (the original can't be had and nothing of it is recovered). It signs a request header:
 * Encryption.HmacSHA1Encrypt(bytes) gives HMAC-SHA1 (RFC 2104, SHA-1 per FIPS 180-1) of the
 * bytes under this stand-in's own key, 20 bytes. Built by scripts/build-native.sh.
 */
#include <jni.h>
#include <stdint.h>
#include <string.h>

#define BLOCK 64
#define DIGEST 20

static const char KEY[] = "stand-in encryption key";

typedef struct {
    uint32_t h[5];
    uint64_t length;          /* bytes hashed so far */
    unsigned char block[BLOCK];
    size_t used;
} sha1_ctx;

static uint32_t rol(uint32_t x, int n) { return (x << n) | (x >> (32 - n)); }

static void sha1_block(sha1_ctx *c, const unsigned char *p) {
    uint32_t w[80], a, b, d, e, f, k, t, cc;
    int i;
    for (i = 0; i < 16; i++)
        w[i] = (uint32_t) p[4 * i] << 24 | (uint32_t) p[4 * i + 1] << 16 | (uint32_t) p[4 * i + 2] << 8 | p[4 * i + 3];
    for (i = 16; i < 80; i++)
        w[i] = rol(w[i - 3] ^ w[i - 8] ^ w[i - 14] ^ w[i - 16], 1);
    a = c->h[0]; b = c->h[1]; cc = c->h[2]; d = c->h[3]; e = c->h[4];
    for (i = 0; i < 80; i++) {
        if (i < 20) { f = (b & cc) | (~b & d); k = 0x5A827999; }
        else if (i < 40) { f = b ^ cc ^ d; k = 0x6ED9EBA1; }
        else if (i < 60) { f = (b & cc) | (b & d) | (cc & d); k = 0x8F1BBCDC; }
        else { f = b ^ cc ^ d; k = 0xCA62C1D6; }
        t = rol(a, 5) + f + e + k + w[i];
        e = d; d = cc; cc = rol(b, 30); b = a; a = t;
    }
    c->h[0] += a; c->h[1] += b; c->h[2] += cc; c->h[3] += d; c->h[4] += e;
}

static void sha1_init(sha1_ctx *c) {
    c->h[0] = 0x67452301; c->h[1] = 0xEFCDAB89; c->h[2] = 0x98BADCFE;
    c->h[3] = 0x10325476; c->h[4] = 0xC3D2E1F0;
    c->length = 0; c->used = 0;
}

static void sha1_update(sha1_ctx *c, const unsigned char *p, size_t n) {
    c->length += n;
    while (n > 0) {
        size_t take = BLOCK - c->used < n ? BLOCK - c->used : n;
        memcpy(c->block + c->used, p, take);
        c->used += take; p += take; n -= take;
        if (c->used == BLOCK) { sha1_block(c, c->block); c->used = 0; }
    }
}

static void sha1_final(sha1_ctx *c, unsigned char out[DIGEST]) {
    uint64_t bits = c->length * 8;
    unsigned char pad = 0x80, zero = 0, len[8];
    int i;
    sha1_update(c, &pad, 1);
    while (c->used != BLOCK - 8) sha1_update(c, &zero, 1);
    for (i = 0; i < 8; i++) len[i] = (unsigned char) (bits >> (56 - 8 * i));
    sha1_update(c, len, 8);
    for (i = 0; i < DIGEST; i++) out[i] = (unsigned char) (c->h[i / 4] >> (24 - 8 * (i % 4)));
}

static void hmac_sha1(const unsigned char *key, size_t key_len, const unsigned char *msg, size_t msg_len,
                      unsigned char out[DIGEST]) {
    unsigned char k[BLOCK], pad[BLOCK], inner[DIGEST];
    sha1_ctx c;
    int i;
    memset(k, 0, BLOCK);
    if (key_len > BLOCK) { sha1_init(&c); sha1_update(&c, key, key_len); sha1_final(&c, k); }
    else memcpy(k, key, key_len);
    for (i = 0; i < BLOCK; i++) pad[i] = k[i] ^ 0x36;
    sha1_init(&c); sha1_update(&c, pad, BLOCK); sha1_update(&c, msg, msg_len); sha1_final(&c, inner);
    for (i = 0; i < BLOCK; i++) pad[i] = k[i] ^ 0x5c;
    sha1_init(&c); sha1_update(&c, pad, BLOCK); sha1_update(&c, inner, DIGEST); sha1_final(&c, out);
}

JNIEXPORT jbyteArray JNICALL
Java_com_miritec_encryption_tool_Encryption_HmacSHA1Encrypt(JNIEnv *env, jclass cls, jbyteArray text) {
    unsigned char digest[DIGEST];
    jsize n;
    jbyte *bytes;
    jbyteArray result;
    if (text == NULL) return NULL;
    n = (*env)->GetArrayLength(env, text);
    bytes = (*env)->GetByteArrayElements(env, text, NULL);
    if (bytes == NULL) return NULL;
    hmac_sha1((const unsigned char *) KEY, sizeof(KEY) - 1, (const unsigned char *) bytes, (size_t) n, digest);
    (*env)->ReleaseByteArrayElements(env, text, bytes, JNI_ABORT);
    result = (*env)->NewByteArray(env, DIGEST);
    if (result != NULL) (*env)->SetByteArrayRegion(env, result, 0, DIGEST, (const jbyte *) digest);
    return result;
}
