/*
 * Stand-in for the app's native streamer libradyo.so (outside code that can't be had).
 * The stream worker: one thread per queued station. It opens the station (a small HTTP/1.0
 * client over sockets with "Icy-MetaData: 1", following redirects and taking the ICY metadata
 * blocks out of the audio, or a local file for file:// recordings), decodes the MP3 frames
 * with libmpg123 to 16-bit PCM and puts the PCM, with the frames it came from, in the
 * stream's buffer, from which radyo_jni.c hands it to Java.
 */
#define _GNU_SOURCE
#include "radyo.h"

#include <errno.h>
#include <fcntl.h>
#include <mpg123.h>
#include <netdb.h>
#include <poll.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <strings.h>
#include <sys/socket.h>
#include <sys/types.h>
#include <time.h>
#include <unistd.h>

#define CONNECT_TIMEOUT 10.0   /* seconds */
#define READ_TIMEOUT    15.0   /* seconds without data before the stream counts as failed */
#define MAX_HEADER      16384
#define MAX_REDIRECTS   5

double radyo_now(void)
{
    struct timespec ts;
    clock_gettime(CLOCK_MONOTONIC, &ts);
    return ts.tv_sec + ts.tv_nsec / 1e9;
}

void radyo_timed_wait(double seconds)
{
    struct timespec ts;
    clock_gettime(CLOCK_REALTIME, &ts);
    long long ns = ts.tv_nsec + (long long)(seconds * 1e9);
    ts.tv_sec += ns / 1000000000LL;
    ts.tv_nsec = ns % 1000000000LL;
    pthread_cond_timedwait(&g.cond, &g.lock, &ts);
}

void radyo_stream_clear(rstream *st)
{
    for (size_t i = 0; i < st->fq_count; i++)
        free(st->fq[(st->fq_head + i) % st->fq_cap].data);
    st->fq_head = st->fq_count = 0;
    st->rpos = st->count = 0;
    st->written = st->read = 0;
}

void radyo_stream_free(rstream *st)
{
    if (st->fq) radyo_stream_clear(st);
    free(st->fq);
    free(st->ring);
    free(st->url);
    free(st);
}

static int is_stopped(rstream *st)
{
    return __atomic_load_n(&st->stop, __ATOMIC_SEQ_CST);
}

/* ---- HTTP source with ICY metadata ---- */

typedef struct {
    rstream *st;
    int fd;
    unsigned char buf[16384];
    size_t pos, len;
    long metaint, until_meta;
    int chunked;
    long chunk_left;
    unsigned char *last_meta;
    size_t last_meta_len;
} src_t;

/* refills buf: >0 bytes, 0 end of stream, -1 error, timeout or stop */
static ssize_t src_fill(src_t *s)
{
    double start = radyo_now();
    for (;;) {
        if (is_stopped(s->st)) return -1;
        struct pollfd p = { s->fd, POLLIN, 0 };
        int r = poll(&p, 1, 200);
        if (r < 0) {
            if (errno == EINTR) continue;
            return -1;
        }
        if (r == 0) {
            if (radyo_now() - start > READ_TIMEOUT) return -1;
            continue;
        }
        ssize_t n = recv(s->fd, s->buf, sizeof s->buf, 0);
        if (n < 0) {
            if (errno == EINTR || errno == EAGAIN || errno == EWOULDBLOCK) continue;
            return -1;
        }
        s->pos = 0;
        s->len = (size_t)n;
        return n;
    }
}

static ssize_t src_read_raw(src_t *s, void *out, size_t n)
{
    if (s->pos == s->len) {
        ssize_t r = src_fill(s);
        if (r <= 0) return r;
    }
    size_t k = s->len - s->pos;
    if (k > n) k = n;
    memcpy(out, s->buf + s->pos, k);
    s->pos += k;
    return (ssize_t)k;
}

/* the body's bytes, taken out of their chunks when the server sends it chunked */
static ssize_t src_read(src_t *s, void *out, size_t n)
{
    if (!s->chunked) return src_read_raw(s, out, n);
    if (s->chunk_left == 0) {
        char line[64];
        size_t ln = 0;
        for (;;) {
            unsigned char c;
            ssize_t r = src_read_raw(s, &c, 1);
            if (r <= 0) return r;
            if (c == '\n') {
                if (ln == 0) continue;   /* the CRLF that ends the previous chunk */
                break;
            }
            if (c != '\r' && ln < sizeof line - 1) line[ln++] = (char)c;
        }
        line[ln] = 0;
        long size = strtol(line, NULL, 16);
        if (size <= 0) return 0;   /* the last chunk */
        s->chunk_left = size;
    }
    if (n > (size_t)s->chunk_left) n = (size_t)s->chunk_left;
    ssize_t r = src_read_raw(s, out, n);
    if (r > 0) s->chunk_left -= r;
    return r;
}

/* 1 read all, 0 end of stream first, -1 error */
static int src_read_full(src_t *s, unsigned char *out, size_t n)
{
    while (n > 0) {
        ssize_t r = src_read(s, out, n);
        if (r <= 0) return (int)r;
        out += r;
        n -= (size_t)r;
    }
    return 1;
}

static void got_metadata(src_t *s, unsigned char *m, size_t len)
{
    while (len > 0 && m[len - 1] == 0) len--;
    if (len == 0) return;
    if (s->last_meta && s->last_meta_len == len && memcmp(s->last_meta, m, len) == 0) return;
    free(s->last_meta);
    s->last_meta = malloc(len);
    if (!s->last_meta) return;
    memcpy(s->last_meta, m, len);
    s->last_meta_len = len;
    pthread_mutex_lock(&g.lock);
    radyo_post_metadata(s->st, m, len);
    pthread_mutex_unlock(&g.lock);
}

/* libmpg123 reader: the audio bytes of the stream, metadata blocks taken out */
static mpg123_ssize_t icy_read(void *handle, void *buf, size_t n)
{
    src_t *s = handle;
    for (;;) {
        if (s->metaint > 0 && s->until_meta == 0) {
            unsigned char lb, m[255 * 16];
            int r = src_read_full(s, &lb, 1);
            if (r <= 0) return r;
            size_t len = (size_t)lb * 16;
            if (len > 0) {
                r = src_read_full(s, m, len);
                if (r <= 0) return r;
                got_metadata(s, m, len);
            }
            s->until_meta = s->metaint;
            continue;
        }
        size_t want = n;
        if (s->metaint > 0 && want > (size_t)s->until_meta) want = (size_t)s->until_meta;
        ssize_t r = src_read(s, buf, want);
        if (r > 0 && s->metaint > 0) s->until_meta -= r;
        return r;
    }
}

static off_t icy_seek(void *handle, off_t offset, int whence)
{
    (void)handle; (void)offset; (void)whence;
    return -1;
}

static int connect_to(rstream *st, const char *host, const char *port)
{
    struct addrinfo hints, *res = NULL, *ai;
    memset(&hints, 0, sizeof hints);
    hints.ai_family = AF_UNSPEC;
    hints.ai_socktype = SOCK_STREAM;
    if (getaddrinfo(host, port, &hints, &res) != 0) return -1;
    int fd = -1;
    for (ai = res; ai && fd < 0 && !is_stopped(st); ai = ai->ai_next) {
        fd = socket(ai->ai_family, ai->ai_socktype | SOCK_CLOEXEC, ai->ai_protocol);
        if (fd < 0) continue;
        int flags = fcntl(fd, F_GETFL, 0);
        fcntl(fd, F_SETFL, flags | O_NONBLOCK);
        int r = connect(fd, ai->ai_addr, ai->ai_addrlen);
        if (r < 0 && errno == EINPROGRESS) {
            double start = radyo_now();
            r = -1;
            while (!is_stopped(st) && radyo_now() - start < CONNECT_TIMEOUT) {
                struct pollfd p = { fd, POLLOUT, 0 };
                int pr = poll(&p, 1, 200);
                if (pr < 0 && errno != EINTR) break;
                if (pr > 0) {
                    int err = 0;
                    socklen_t el = sizeof err;
                    getsockopt(fd, SOL_SOCKET, SO_ERROR, &err, &el);
                    r = err == 0 ? 0 : -1;
                    break;
                }
            }
        }
        if (r < 0) {
            close(fd);
            fd = -1;
        }
    }
    freeaddrinfo(res);
    return fd;
}

static int send_all(int fd, const char *data, size_t n)
{
    while (n > 0) {
        ssize_t r = send(fd, data, n, MSG_NOSIGNAL);
        if (r < 0) {
            if (errno == EINTR) continue;
            if (errno == EAGAIN || errno == EWOULDBLOCK) {
                struct pollfd p = { fd, POLLOUT, 0 };
                poll(&p, 1, 200);
                continue;
            }
            return -1;
        }
        data += r;
        n -= (size_t)r;
    }
    return 0;
}

/* splits http://host[:port]/path into its parts; 0 on success */
static int parse_url(const char *url, char *host, size_t hl, char *port, size_t pl, char *path, size_t pathl)
{
    if (strncasecmp(url, "http://", 7) != 0) return -1;
    const char *h = url + 7;
    const char *slash = strchr(h, '/');
    size_t authlen = slash ? (size_t)(slash - h) : strlen(h);
    const char *at = memchr(h, '@', authlen);
    if (at) {
        authlen -= (size_t)(at + 1 - h);
        h = at + 1;
    }
    const char *hend = h + authlen, *colon = NULL;
    if (*h == '[') {
        const char *rb = memchr(h, ']', authlen);
        if (!rb) return -1;
        if (rb + 1 < hend && rb[1] == ':') colon = rb + 1;
        if ((size_t)(rb - h - 1) >= hl) return -1;
        memcpy(host, h + 1, (size_t)(rb - h - 1));
        host[rb - h - 1] = 0;
    } else {
        colon = memchr(h, ':', authlen);
        size_t n = colon ? (size_t)(colon - h) : authlen;
        if (n == 0 || n >= hl) return -1;
        memcpy(host, h, n);
        host[n] = 0;
    }
    if (colon && colon + 1 < hend) {
        size_t n = (size_t)(hend - colon - 1);
        if (n >= pl) return -1;
        memcpy(port, colon + 1, n);
        port[n] = 0;
    } else {
        snprintf(port, pl, "80");
    }
    snprintf(path, pathl, "%s", slash ? slash : "/");
    return 0;
}

static const char *header_value(const char *headers, const char *name)
{
    size_t nl = strlen(name);
    for (const char *line = headers; line && *line; ) {
        if (strncasecmp(line, name, nl) == 0 && line[nl] == ':') {
            const char *v = line + nl + 1;
            while (*v == ' ' || *v == '\t') v++;
            return v;
        }
        line = strchr(line, '\n');
        if (line) line++;
    }
    return NULL;
}

/*
 * Opens the HTTP stream, following redirects. On success s->fd is the connection positioned at
 * the first audio byte, s->metaint is set and *headers_out holds the response header lines.
 * 0 on success, -1 on failure.
 */
static int http_open(rstream *st, src_t *s, char **headers_out)
{
    char *url = strdup(st->url);
    char host[256], port[16], path[4096];
    for (int hop = 0; url && hop <= MAX_REDIRECTS && !is_stopped(st); hop++) {
        if (parse_url(url, host, sizeof host, port, sizeof port, path, sizeof path) != 0) break;
        s->fd = connect_to(st, host, port);
        if (s->fd < 0) break;
        s->pos = s->len = 0;

        char req[4096 + 512];
        int defport = strcmp(port, "80") == 0;
        int v6 = strchr(host, ':') != NULL;
        snprintf(req, sizeof req,
                 "GET %s HTTP/1.0\r\nHost: %s%s%s%s%s\r\nUser-Agent: RADYO\r\nAccept: */*\r\n"
                 "Icy-MetaData: 1\r\nConnection: close\r\n\r\n",
                 path, v6 ? "[" : "", host, v6 ? "]" : "", defport ? "" : ":", defport ? "" : port);
        if (send_all(s->fd, req, strlen(req)) != 0) break;

        /* response head, up to the blank line */
        char head[MAX_HEADER + 1];
        size_t hn = 0;
        int done = 0;
        while (hn < MAX_HEADER) {
            unsigned char c;
            if (src_read_full(s, &c, 1) <= 0) break;
            head[hn++] = (char)c;
            if ((hn >= 4 && memcmp(head + hn - 4, "\r\n\r\n", 4) == 0) ||
                (hn >= 2 && memcmp(head + hn - 2, "\n\n", 2) == 0)) {
                done = 1;
                break;
            }
        }
        if (!done) break;
        head[hn] = 0;

        int code = 0;
        if (strncmp(head, "ICY ", 4) == 0 || strncasecmp(head, "HTTP/", 5) == 0) {
            const char *sp = strchr(head, ' ');
            if (sp) code = atoi(sp + 1);
        }
        char *lines = strchr(head, '\n');
        lines = lines ? lines + 1 : head + hn;
        /* drop the blank line that ends the head */
        size_t ll = strlen(lines);
        while (ll > 0 && (lines[ll - 1] == '\r' || lines[ll - 1] == '\n')) lines[--ll] = 0;

        if (code >= 300 && code < 400) {
            const char *loc = header_value(lines, "location");
            if (!loc) break;
            size_t n = strcspn(loc, "\r\n");
            char *next;
            if (loc[0] == '/') {
                size_t cap = strlen(host) + strlen(port) + n + 16;
                next = malloc(cap);
                if (next) {
                    int v6h = strchr(host, ':') != NULL;
                    snprintf(next, cap, "http://%s%s%s:%s%.*s", v6h ? "[" : "", host, v6h ? "]" : "", port, (int)n, loc);
                }
            } else {
                next = strndup(loc, n);
            }
            free(url);
            url = next;
            close(s->fd);
            s->fd = -1;
            pthread_mutex_lock(&g.lock);
            radyo_post_status(st, MSG_STATE, ST_REDIRECTING, 0);
            pthread_mutex_unlock(&g.lock);
            continue;
        }
        if (code != 200) break;

        const char *mi = header_value(lines, "icy-metaint");
        s->metaint = mi ? atol(mi) : 0;
        if (s->metaint < 0) s->metaint = 0;
        s->until_meta = s->metaint;
        const char *te = header_value(lines, "transfer-encoding");
        s->chunked = te && strncasecmp(te, "chunked", 7) == 0;
        /* the headers go to Java as a String: keep them ASCII */
        for (char *c = lines; *c; c++)
            if ((unsigned char)*c >= 0x80) *c = '?';
        *headers_out = strdup(lines);
        free(url);
        return *headers_out ? 0 : -1;
    }
    free(url);
    if (s->fd >= 0) close(s->fd);
    s->fd = -1;
    return -1;
}

/* ---- decoding ---- */

/* sets up the stream's buffers once the output format is known (g.lock held) */
static int setup_buffers(rstream *st, int channels, int rate)
{
    double secs = g.low_memory ? 3.0 : 5.0;
    if (g.initial_buffer_seconds + 1 > secs) secs = g.initial_buffer_seconds + 1;
    if (g.rebuffer_seconds + 1 > secs) secs = g.rebuffer_seconds + 1;
    size_t cap = (size_t)(secs * rate * channels);
    size_t by = (size_t)(g.initial_buffer_bytes > g.rebuffer_bytes ? g.initial_buffer_bytes : g.rebuffer_bytes);
    if (by / 2 + (size_t)rate * channels > cap) cap = by / 2 + (size_t)rate * channels;
    st->ring = malloc(cap * sizeof(int16_t));
    st->fq_cap = cap / (384 * (size_t)channels) + 16;   /* 384: the shortest MPEG frame */
    st->fq = calloc(st->fq_cap, sizeof(rframe));
    if (!st->ring || !st->fq) return -1;
    st->cap = cap;
    st->channels = channels;
    st->rate = rate;
    st->have_format = 1;
    st->buffering = 1;
    st->threshold = radyo_threshold(st, 1);
    return 0;
}

/* puts one decoded frame in the stream's buffer; waits while it is full */
/* data: the frame (header + body), taken over */
static void push_frame(rstream *st, unsigned char *data, size_t len,
                       const unsigned char *audio, size_t bytes, int spf)
{
    size_t n = bytes / sizeof(int16_t);

    pthread_mutex_lock(&g.lock);
    if (n > st->cap) n = st->cap;
    while (!st->stop && st->seek_req < 0 && (st->cap - st->count < n || st->fq_count == st->fq_cap))
        radyo_timed_wait(0.2);
    if (st->stop || st->seek_req >= 0) {
        pthread_mutex_unlock(&g.lock);
        free(data);
        return;
    }
    rframe *f = &st->fq[(st->fq_head + st->fq_count) % st->fq_cap];
    f->data = data;
    f->len = len;
    f->start = st->written;
    f->frames = spf;
    st->fq_count++;
    const int16_t *pcm = (const int16_t *)audio;
    size_t w = (st->rpos + st->count) % st->cap;
    size_t first = st->cap - w < n ? st->cap - w : n;
    memcpy(st->ring + w, pcm, first * sizeof(int16_t));
    memcpy(st->ring, pcm + first, (n - first) * sizeof(int16_t));
    st->count += n;
    st->written += n;
    pthread_cond_broadcast(&g.cond);
    pthread_mutex_unlock(&g.lock);
}

static int decode(rstream *st, mpg123_handle *mh, const char *headers)
{
    int got_format = 0, rate = 0, channels = 0;
    for (;;) {
        pthread_mutex_lock(&g.lock);
        if (st->stop) {
            pthread_mutex_unlock(&g.lock);
            return END_NONE;
        }
        if (st->seek_req >= 0) {
            double sec = st->seek_req;
            st->seek_req = -1;
            radyo_stream_clear(st);
            st->buffering = 1;
            st->threshold = radyo_threshold(st, 0);
            pthread_mutex_unlock(&g.lock);
            if (got_format) mpg123_seek(mh, (off_t)(sec * rate), SEEK_SET);
            continue;
        }
        pthread_mutex_unlock(&g.lock);

        int r = mpg123_framebyframe_next(mh);
        if (r == MPG123_NEW_FORMAT) {
            if (!got_format) {
                long lrate;
                int enc;
                mpg123_getformat(mh, &lrate, &channels, &enc);
                rate = (int)lrate;
                struct mpg123_frameinfo fi;
                int kbps = mpg123_info(mh, &fi) == MPG123_OK ? fi.bitrate : 0;
                pthread_mutex_lock(&g.lock);
                if (setup_buffers(st, channels, rate) != 0) {
                    pthread_mutex_unlock(&g.lock);
                    return END_FAIL;
                }
                radyo_post_format(st, headers ? headers : "", kbps * 1024, channels, rate);
                radyo_post_status(st, MSG_STATE, ST_BUFFERING, 0);
                pthread_mutex_unlock(&g.lock);
                got_format = 1;
            }
        } else if (r == MPG123_DONE) {
            if (!got_format) return END_FAIL;
            if (!st->is_file) return END_EOF;
            /* a local file stays open for seeking until it is played out or replaced */
            pthread_mutex_lock(&g.lock);
            radyo_stream_ended(st, END_FILE_EOF);
            while (!st->stop && !(st->seek_req >= 0 && !st->end_reported))
                radyo_timed_wait(0.2);
            if (st->stop) {
                pthread_mutex_unlock(&g.lock);
                return END_NONE;
            }
            st->end_kind = END_NONE;
            pthread_mutex_unlock(&g.lock);
            continue;
        } else if (r != MPG123_OK) {
            return is_stopped(st) ? END_NONE : END_FAIL;
        }
        if (!got_format) continue;

        unsigned long header = 0;
        unsigned char *body = NULL;
        size_t bodylen = 0;
        if (mpg123_framedata(mh, &header, &body, &bodylen) != MPG123_OK) continue;
        /* the frame as received (4-byte header + body), copied before it is decoded */
        unsigned char *data = malloc(bodylen + 4);
        if (!data) return END_FAIL;
        data[0] = (unsigned char)(header >> 24);
        data[1] = (unsigned char)(header >> 16);
        data[2] = (unsigned char)(header >> 8);
        data[3] = (unsigned char)header;
        memcpy(data + 4, body, bodylen);
        off_t num;
        unsigned char *audio = NULL;
        size_t bytes = 0;
        r = mpg123_framebyframe_decode(mh, &num, &audio, &bytes);
        if (r == MPG123_OK || r == MPG123_NEW_FORMAT)
            push_frame(st, data, bodylen + 4, audio, bytes, mpg123_spf(mh));
        else
            free(data);
    }
}

void *radyo_worker(void *arg)
{
    rstream *st = arg;
    int end = END_FAIL;
    char *headers = NULL;
    src_t *s = NULL;
    int err = 0;
    mpg123_handle *mh = mpg123_new(NULL, &err);
    if (mh) {
        const long *rates;
        size_t nrates;
        mpg123_param(mh, MPG123_ADD_FLAGS, MPG123_QUIET, 0);
        mpg123_format_none(mh);
        mpg123_rates(&rates, &nrates);
        for (size_t i = 0; i < nrates; i++)
            mpg123_format(mh, rates[i], MPG123_MONO | MPG123_STEREO, MPG123_ENC_SIGNED_16);

        int opened = 0;
        if (st->is_file) {
            /* file:///path, or file:/path as Station.getPlayableUrl gives a recording's address */
            const char *path = strncmp(st->url, "file://", 7) == 0 ? st->url + 7 : strncmp(st->url, "file:", 5) == 0 ? st->url + 5 : st->url;
            opened = mpg123_open(mh, path) == MPG123_OK;
        } else {
            s = calloc(1, sizeof *s);
            if (s) {
                s->st = st;
                s->fd = -1;
                opened = http_open(st, s, &headers) == 0 &&
                         mpg123_replace_reader_handle(mh, icy_read, icy_seek, NULL) == MPG123_OK &&
                         mpg123_open_handle(mh, s) == MPG123_OK;
            }
        }
        if (opened) {
            pthread_mutex_lock(&g.lock);
            radyo_post_status(st, MSG_STATE, ST_INITIALIZING, 0);
            pthread_mutex_unlock(&g.lock);
            end = decode(st, mh, headers);
        }
        mpg123_close(mh);
        mpg123_delete(mh);
    }
    if (s) {
        if (s->fd >= 0) close(s->fd);
        free(s->last_meta);
        free(s);
    }
    free(headers);

    pthread_mutex_lock(&g.lock);
    if (is_stopped(st)) end = END_NONE;
    radyo_stream_ended(st, end);
    st->worker_done = 1;
    int free_it = st->orphan;
    pthread_cond_broadcast(&g.cond);
    pthread_mutex_unlock(&g.lock);
    if (free_it) radyo_stream_free(st);
    return NULL;
}
