/*
 * Stand-in for the app's native streamer libradyo.so (outside code that can't be had).
 * The JNI side: the native methods of RADYOPlayerService and RadioStationManager, the PCM
 * hand-over to the player service's AudioTrack thread, recording, and the callbacks into Java
 * (RadioStationManager.streamerStatusMessageReceived / requestPrefillForFreshRadioRecord /
 * successfullyFinishedRecording, RADYOPlayerService.setInitialMetaInfo / requestBufferSize /
 * setupRadyoStreamerAudio / metadataChanged). Callbacks raised by the streamer are delivered in
 * order on one background thread of their own ("radyo-callbacks"); the two that answer a call
 * from Java (the recording prefill and the finished recording of nativeStopRecording) run on the
 * caller's thread.
 */
#define _GNU_SOURCE
#include "radyo.h"

#include <jni.h>
#include <mpg123.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <unistd.h>

rstate g = { PTHREAD_MUTEX_INITIALIZER, PTHREAD_COND_INITIALIZER, 0, 0, 0, 0, 0, 0, 0, 0, NULL, NULL, 0 };

/* seconds buffered before playing, and again after the buffer ran dry, when no setting is made */
#define DEFAULT_PREBUFFER 1.0
#define DEFAULT_REBUFFER  2.0

static JavaVM *jvm;
static pthread_mutex_t init_lock = PTHREAD_MUTEX_INITIALIZER;
static jclass cls_service, cls_manager;
static jmethodID m_setup_audio, m_initial_meta, m_metadata, m_request_buffer;
static jmethodID m_status, m_finished, m_prefill;

/* ---- recording (g.lock) ---- */

static struct {
    int set;
    double start;
    char *station_id, *title, *path;
    int optimize;
} prefill;

static struct {
    int on;
    rstream *st;
    FILE *file;
    double start;
    char *station_id, *title, *path;
    uint64_t bytes, frames;
    int rate;
} rec;

/* ---- callback events ---- */

enum { EV_STATUS, EV_FORMAT, EV_METADATA, EV_RECORDING };

typedef struct event {
    int type;
    int a, b, c;
    double d1, d2;
    char *s1, *s2, *s3;
    unsigned char *bytes;
    size_t n;
    unsigned gen;
    struct event *next;
} event;

static pthread_mutex_t ev_lock = PTHREAD_MUTEX_INITIALIZER;
static pthread_cond_t ev_cond = PTHREAD_COND_INITIALIZER;
static event *ev_head, *ev_tail;
static int dispatcher_started;

static void ev_free(event *e)
{
    free(e->s1);
    free(e->s2);
    free(e->s3);
    free(e->bytes);
    free(e);
}

static void ev_push(event *e)
{
    if (!e) return;
    pthread_mutex_lock(&ev_lock);
    e->next = NULL;
    if (ev_tail) ev_tail->next = e;
    else ev_head = e;
    ev_tail = e;
    pthread_cond_signal(&ev_cond);
    pthread_mutex_unlock(&ev_lock);
}

static event *ev_new(int type)
{
    event *e = calloc(1, sizeof *e);
    if (e) e->type = type;
    return e;
}

static void post_status_raw(int msg, int p1, int p2)
{
    event *e = ev_new(EV_STATUS);
    if (!e) return;
    e->a = msg;
    e->b = p1;
    e->c = p2;
    ev_push(e);
}

static int is_live(rstream *st)
{
    return st && st == g.current && !st->stop;
}

void radyo_post_status(rstream *st, int msg, int p1, int p2)
{
    if (is_live(st)) post_status_raw(msg, p1, p2);
}

void radyo_post_format(rstream *st, const char *headers, int bitrate, int channels, int rate)
{
    if (!is_live(st)) return;
    event *e = ev_new(EV_FORMAT);
    if (!e) return;
    e->s1 = strdup(headers);
    e->a = bitrate;
    e->b = channels;
    e->c = rate;
    e->gen = g.gen;
    ev_push(e);
}

void radyo_post_metadata(rstream *st, const unsigned char *data, size_t len)
{
    if (!is_live(st)) return;
    event *e = ev_new(EV_METADATA);
    if (!e) return;
    e->bytes = malloc(len);
    if (!e->bytes) {
        free(e);
        return;
    }
    memcpy(e->bytes, data, len);
    e->n = len;
    ev_push(e);
}

/* closes the recording and returns its successfullyFinishedRecording event (g.lock held) */
static event *finish_recording(void)
{
    if (!rec.on) return NULL;
    rec.on = 0;
    rec.st = NULL;
    fclose(rec.file);
    rec.file = NULL;
    event *e = ev_new(EV_RECORDING);
    if (e) {
        e->s1 = rec.station_id;
        e->s2 = rec.title;
        e->s3 = rec.path;
        e->a = rec.rate > 0 ? (int)((rec.frames + rec.rate / 2) / rec.rate) : 0;
        e->d1 = rec.bytes / (1024.0 * 1024.0);
        e->d2 = rec.start;
    } else {
        free(rec.station_id);
        free(rec.title);
        free(rec.path);
    }
    rec.station_id = rec.title = rec.path = NULL;
    return e;
}

/* the stream has no more PCM: tell Java once (g.lock held) */
static void report_end(rstream *st)
{
    if (st->end_reported) return;
    st->end_reported = 1;
    if (rec.on && rec.st == st) ev_push(finish_recording());
    if (!is_live(st)) return;
    post_status_raw(MSG_STATE, ST_STOPPED, 0);
    if (st->end_kind == END_FILE_EOF)
        post_status_raw(MSG_FILE_END, 0, 0);
    else
        post_status_raw(MSG_STREAM_END, st->end_kind == END_FAIL ? 1 : 0, 0);
}

void radyo_stream_ended(rstream *st, int end_kind)
{
    if (end_kind != END_NONE && st->end_kind == END_NONE) st->end_kind = end_kind;
    /* with audio set up, the end is told once the AudioTrack thread has taken the rest */
    if (st->end_kind != END_NONE && !st->have_format) report_end(st);
    pthread_cond_broadcast(&g.cond);
}

size_t radyo_threshold(rstream *st, int initial)
{
    int secs = initial ? g.initial_buffer_seconds : g.rebuffer_seconds;
    int bytes = initial ? g.initial_buffer_bytes : g.rebuffer_bytes;
    double s = secs > 0 ? secs : initial ? DEFAULT_PREBUFFER : DEFAULT_REBUFFER;
    size_t t = (size_t)(s * st->rate * st->channels);
    if (bytes > 0 && (size_t)bytes / 2 > t) t = (size_t)bytes / 2;
    size_t most = st->cap > 4608 ? st->cap - 4608 : st->cap / 2;
    return t > most ? most : t;
}

/* ---- Java side ---- */

static void check_exception(JNIEnv *env)
{
    if ((*env)->ExceptionCheck(env)) {
        (*env)->ExceptionDescribe(env);
        (*env)->ExceptionClear(env);
    }
}

static jmethodID static_method(JNIEnv *env, jclass cls, const char *name, const char *sig)
{
    jmethodID m = (*env)->GetStaticMethodID(env, cls, name, sig);
    if (!m) {
        (*env)->ExceptionClear(env);
        fprintf(stderr, "libradyo: no static method %s%s\n", name, sig);
    }
    return m;
}

static jstring new_string(JNIEnv *env, const char *s)
{
    return s ? (*env)->NewStringUTF(env, s) : NULL;
}

static char *dup_string(JNIEnv *env, jstring s)
{
    if (!s) return NULL;
    const char *c = (*env)->GetStringUTFChars(env, s, NULL);
    if (!c) return NULL;
    char *r = strdup(c);
    (*env)->ReleaseStringUTFChars(env, s, c);
    return r;
}

static void deliver(JNIEnv *env, event *e)
{
    switch (e->type) {
    case EV_STATUS:
        if (m_status) (*env)->CallStaticVoidMethod(env, cls_manager, m_status, e->a, e->b, e->c);
        check_exception(env);
        break;
    case EV_FORMAT: {
        if (m_initial_meta) {
            jstring h = new_string(env, e->s1);
            (*env)->CallStaticVoidMethod(env, cls_service, m_initial_meta, h, e->a);
            check_exception(env);
            if (h) (*env)->DeleteLocalRef(env, h);
        }
        /* the AudioTrack's buffer (4x the platform minimum) is how far PCM may run ahead */
        if (m_request_buffer) {
            jint size = (*env)->CallStaticIntMethod(env, cls_service, m_request_buffer, e->b, e->c);
            check_exception(env);
            pthread_mutex_lock(&g.lock);
            if (g.current && g.gen == e->gen && size > 0) {
                double lead = size / (2.0 * e->b * e->c);
                g.current->lead = lead < 0.05 ? 0.05 : lead > 1.0 ? 1.0 : lead;
            }
            pthread_mutex_unlock(&g.lock);
        }
        if (m_setup_audio) (*env)->CallStaticVoidMethod(env, cls_service, m_setup_audio, e->b, e->c);
        check_exception(env);
        break;
    }
    case EV_METADATA:
        if (m_metadata) {
            jbyteArray a = (*env)->NewByteArray(env, (jsize)e->n);
            if (a) {
                (*env)->SetByteArrayRegion(env, a, 0, (jsize)e->n, (const jbyte *)e->bytes);
                (*env)->CallStaticVoidMethod(env, cls_service, m_metadata, a);
                check_exception(env);
                (*env)->DeleteLocalRef(env, a);
            }
        }
        check_exception(env);
        break;
    case EV_RECORDING:
        if (m_finished) {
            jstring id = new_string(env, e->s1), title = new_string(env, e->s2), path = new_string(env, e->s3);
            (*env)->CallStaticVoidMethod(env, cls_manager, m_finished, id, title, path, e->a, e->d1, e->d2);
            check_exception(env);
            if (id) (*env)->DeleteLocalRef(env, id);
            if (title) (*env)->DeleteLocalRef(env, title);
            if (path) (*env)->DeleteLocalRef(env, path);
        }
        break;
    }
}

static void *dispatcher(void *arg)
{
    (void)arg;
    JNIEnv *env = NULL;
    JavaVMAttachArgs args = { JNI_VERSION_1_6, "radyo-callbacks", NULL };
    if ((*jvm)->AttachCurrentThreadAsDaemon(jvm, (void **)&env, &args) != JNI_OK) return NULL;
    for (;;) {
        pthread_mutex_lock(&ev_lock);
        while (!ev_head) pthread_cond_wait(&ev_cond, &ev_lock);
        event *e = ev_head;
        ev_head = e->next;
        if (!ev_head) ev_tail = NULL;
        pthread_mutex_unlock(&ev_lock);
        deliver(env, e);
        ev_free(e);
    }
    return NULL;
}

/*
 * Finds the callback classes and starts the callback thread. FindClass runs here, on a Java
 * thread inside a native method, so it uses the class loader of the app's classes (the
 * callback thread itself could only see the system class loader).
 */
static void ensure_init(JNIEnv *env)
{
    if (cls_service && cls_manager && dispatcher_started) return;
    jclass service = (*env)->FindClass(env, "com/quasato/RADYO/RADYOPlayerService");
    if (!service) (*env)->ExceptionClear(env);
    jclass manager = (*env)->FindClass(env, "com/quasato/RADYO/RadioStationManager");
    if (!manager) (*env)->ExceptionClear(env);

    pthread_mutex_lock(&init_lock);
    if (service && !cls_service) {
        cls_service = (*env)->NewGlobalRef(env, service);
        m_setup_audio = static_method(env, cls_service, "setupRadyoStreamerAudio", "(II)V");
        m_initial_meta = static_method(env, cls_service, "setInitialMetaInfo", "(Ljava/lang/String;I)V");
        m_metadata = static_method(env, cls_service, "metadataChanged", "([B)V");
        m_request_buffer = static_method(env, cls_service, "requestBufferSize", "(II)I");
    }
    if (manager && !cls_manager) {
        cls_manager = (*env)->NewGlobalRef(env, manager);
        m_status = static_method(env, cls_manager, "streamerStatusMessageReceived", "(III)V");
        m_finished = static_method(env, cls_manager, "successfullyFinishedRecording",
                                   "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;IDD)V");
        m_prefill = static_method(env, cls_manager, "requestPrefillForFreshRadioRecord", "(Ljava/lang/String;)V");
    }
    if (!dispatcher_started) {
        pthread_t t;
        if (pthread_create(&t, NULL, dispatcher, NULL) == 0) {
            pthread_detach(t);
            dispatcher_started = 1;
        }
    }
    pthread_mutex_unlock(&init_lock);
    if (service) (*env)->DeleteLocalRef(env, service);
    if (manager) (*env)->DeleteLocalRef(env, manager);
}

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved)
{
    (void)reserved;
    jvm = vm;
    mpg123_init();
    return JNI_VERSION_1_6;
}

/* ---- RADYOPlayerService ---- */

JNIEXPORT void JNICALL Java_com_quasato_RADYO_RADYOPlayerService_initRadyoStreamer(JNIEnv *env, jobject thiz)
{
    (void)thiz;
    ensure_init(env);
}

JNIEXPORT void JNICALL Java_com_quasato_RADYO_RADYOPlayerService_tellBufferSize(JNIEnv *env, jobject thiz, jint size)
{
    (void)env; (void)thiz;
    pthread_mutex_lock(&g.lock);
    g.told_buffer_size = size;
    pthread_mutex_unlock(&g.lock);
}

JNIEXPORT void JNICALL Java_com_quasato_RADYO_RADYOPlayerService_recalculateDuration(JNIEnv *env, jobject thiz, jint duration)
{
    (void)env; (void)thiz;
    pthread_mutex_lock(&g.lock);
    g.duration = duration;
    pthread_mutex_unlock(&g.lock);
}

/* called as seekToDuration(position seconds, fraction, recording duration); local files only */
JNIEXPORT void JNICALL Java_com_quasato_RADYO_RADYOPlayerService_seekToDuration(JNIEnv *env, jobject thiz,
        jint position, jdouble fraction, jint duration)
{
    (void)env; (void)thiz;
    double target = position >= 0 ? position : fraction * duration;
    pthread_mutex_lock(&g.lock);
    rstream *st = g.current;
    if (is_live(st) && st->is_file && st->have_format) {
        st->seek_req = target < 0 ? 0 : target;
        radyo_stream_clear(st);
        if (!st->buffering) radyo_post_status(st, MSG_STATE, ST_BUFFERING, 0);
        st->buffering = 1;
        st->threshold = radyo_threshold(st, 0);
        pthread_cond_broadcast(&g.cond);
    }
    pthread_mutex_unlock(&g.lock);
}

JNIEXPORT void JNICALL Java_com_quasato_RADYO_RADYOPlayerService_queueStation(JNIEnv *env, jobject thiz, jstring jurl)
{
    (void)thiz;
    ensure_init(env);
    char *url = dup_string(env, jurl);

    pthread_mutex_lock(&g.lock);
    rstream *old = g.current;
    if (old) {
        __atomic_store_n(&old->stop, 1, __ATOMIC_SEQ_CST);
        if (rec.on && rec.st == old) ev_push(finish_recording());
    }
    g.current = NULL;
    g.gen++;
    if (url && *url) {
        rstream *st = calloc(1, sizeof *st);
        if (st) {
            st->url = url;
            url = NULL;
            st->is_file = strncmp(st->url, "file:", 5) == 0 || st->url[0] == '/';
            st->seek_req = -1;
            st->lead = 0.25;
            g.current = st;
            radyo_post_status(st, MSG_STATE, st->is_file ? ST_STARTING_FILE_THREAD : ST_CONNECTING, 0);
            if (pthread_create(&st->thread, NULL, radyo_worker, st) == 0) {
                pthread_detach(st->thread);
            } else {
                st->worker_done = 1;
                radyo_stream_ended(st, END_FAIL);
            }
        }
    } else {
        if (old && !old->end_reported) post_status_raw(MSG_STATE, ST_STOPPING, 0);
        post_status_raw(MSG_STATE, ST_STOPPED, 0);
    }
    if (old) {
        if (old->worker_done) radyo_stream_free(old);
        else old->orphan = 1;
    }
    pthread_cond_broadcast(&g.cond);
    pthread_mutex_unlock(&g.lock);
    free(url);
}

/*
 * Fills buffer with size / 2 samples of 16-bit PCM (the player writes size / 2 samples of it to
 * the AudioTrack). Returns size when it did, 0 when nothing is buffered yet (the player sleeps and
 * asks again), -1 when the stream has ended or was replaced (the player's thread ends).
 */
JNIEXPORT jint JNICALL Java_com_quasato_RADYO_RADYOPlayerService_audioFillStreamBuffer(JNIEnv *env, jobject thiz,
        jshortArray buffer, jint size)
{
    (void)thiz;
    if (!buffer || size < 2) return 0;
    size_t want = (size_t)size / 2;
    jsize len = (*env)->GetArrayLength(env, buffer);
    if (want > (size_t)len) want = (size_t)len;

    pthread_mutex_lock(&g.lock);
    rstream *st = g.current;
    unsigned gen = g.gen;
    if (!is_live(st) || !st->have_format) {
        pthread_mutex_unlock(&g.lock);
        return st && is_live(st) ? 0 : -1;
    }
    want -= want % (size_t)st->channels;
    if (want == 0 || want > st->cap / 2) want = st->cap / 2 - (st->cap / 2) % (size_t)st->channels;
    double deadline = radyo_now() + 0.25;
    for (;;) {
        if (g.gen != gen || !is_live(st)) {
            pthread_mutex_unlock(&g.lock);
            return -1;
        }
        if (st->count == 0 && st->end_kind != END_NONE) {
            report_end(st);
            pthread_mutex_unlock(&g.lock);
            return -1;
        }
        if (st->buffering) {
            size_t need = st->threshold > want ? st->threshold : want;
            if (st->count >= need || (st->end_kind != END_NONE && st->count > 0)) {
                st->buffering = 0;
                st->clock_base = radyo_now();
                st->clock_frames = 0;
                radyo_post_status(st, MSG_STATE, ST_PLAYING, 0);
                continue;
            }
        } else if (st->count >= want || st->end_kind != END_NONE) {
            break;
        } else {
            /* ran dry: buffer again before going on */
            st->buffering = 1;
            st->threshold = radyo_threshold(st, 0);
            radyo_post_status(st, MSG_STATE, ST_BUFFERING, 0);
            continue;
        }
        double left = deadline - radyo_now();
        if (left <= 0) {
            pthread_mutex_unlock(&g.lock);
            return 0;
        }
        radyo_timed_wait(left);
    }

    int16_t *out = calloc(want, sizeof(int16_t));
    if (!out) {
        pthread_mutex_unlock(&g.lock);
        return 0;
    }
    size_t n = st->count < want ? st->count : want;
    size_t first = st->cap - st->rpos < n ? st->cap - st->rpos : n;
    memcpy(out, st->ring + st->rpos, first * sizeof(int16_t));
    memcpy(out + first, st->ring, (n - first) * sizeof(int16_t));
    st->rpos = (st->rpos + n) % st->cap;
    st->count -= n;
    st->read += n;

    /* the frames whose audio starts in what was handed out are played now: record them */
    while (st->fq_count > 0 && st->fq[st->fq_head].start < st->read) {
        rframe *f = &st->fq[st->fq_head];
        if (rec.on && rec.st == st && fwrite(f->data, 1, f->len, rec.file) == f->len) {
            rec.bytes += f->len;
            rec.frames += (uint64_t)f->frames;
            rec.rate = st->rate;
        }
        free(f->data);
        f->data = NULL;
        st->fq_head = (st->fq_head + 1) % st->fq_cap;
        st->fq_count--;
    }
    if (rec.on && rec.st == st) fflush(rec.file);

    /* no faster than real time: at most `lead` seconds ahead of the play clock */
    double now = radyo_now();
    double played = now - st->clock_base;
    double ahead = (double)st->clock_frames / st->rate - played;
    if (ahead < -0.5) st->clock_base = now - (double)st->clock_frames / st->rate;   /* fell behind: resync */
    st->clock_frames += want / (size_t)st->channels;
    double sleep_for = (double)st->clock_frames / st->rate - (now - st->clock_base) - st->lead;
    pthread_cond_broadcast(&g.cond);
    pthread_mutex_unlock(&g.lock);

    (*env)->SetShortArrayRegion(env, buffer, 0, (jsize)want, out);
    free(out);
    if (sleep_for > 0) {
        if (sleep_for > 1.0) sleep_for = 1.0;
        usleep((useconds_t)(sleep_for * 1e6));
    }
    return (jint)(want * 2);
}

/* ---- RadioStationManager ---- */

JNIEXPORT void JNICALL Java_com_quasato_RADYO_RadioStationManager_fillRadioRecordData(JNIEnv *env, jobject thiz,
        jdouble start_time, jstring station_id, jstring title, jstring path, jboolean optimize)
{
    (void)thiz;
    char *id = dup_string(env, station_id), *t = dup_string(env, title), *p = dup_string(env, path);
    pthread_mutex_lock(&g.lock);
    free(prefill.station_id);
    free(prefill.title);
    free(prefill.path);
    prefill.station_id = id;
    prefill.title = t;
    prefill.path = p;
    prefill.start = start_time;
    prefill.optimize = optimize ? 1 : 0;
    prefill.set = p != NULL;
    pthread_mutex_unlock(&g.lock);
}

JNIEXPORT void JNICALL Java_com_quasato_RADYO_RadioStationManager_nativeAudioRefresh(JNIEnv *env, jobject thiz, jstring url)
{
    (void)thiz;
    char *u = dup_string(env, url);
    pthread_mutex_lock(&g.lock);
    free(g.refresh_url);
    g.refresh_url = u;
    pthread_mutex_unlock(&g.lock);
}

JNIEXPORT jboolean JNICALL Java_com_quasato_RADYO_RadioStationManager_nativeIsRecording(JNIEnv *env, jobject thiz)
{
    (void)env; (void)thiz;
    pthread_mutex_lock(&g.lock);
    int on = rec.on;
    pthread_mutex_unlock(&g.lock);
    return on ? JNI_TRUE : JNI_FALSE;
}

/*
 * Starts recording what is played of the current stream to the file that
 * requestPrefillForFreshRadioRecord("mp3") names through fillRadioRecordData.
 */
JNIEXPORT jboolean JNICALL Java_com_quasato_RADYO_RadioStationManager_nativeStartRecording(JNIEnv *env, jobject thiz)
{
    (void)thiz;
    ensure_init(env);
    pthread_mutex_lock(&g.lock);
    rstream *st = g.current;
    unsigned gen = g.gen;
    int ok = is_live(st) && !st->is_file && st->end_kind == END_NONE;
    int already = rec.on;
    prefill.set = 0;
    pthread_mutex_unlock(&g.lock);
    if (already) return JNI_TRUE;
    if (!ok || !m_prefill) return JNI_FALSE;

    jstring ext = (*env)->NewStringUTF(env, "mp3");
    (*env)->CallStaticVoidMethod(env, cls_manager, m_prefill, ext);
    check_exception(env);
    if (ext) (*env)->DeleteLocalRef(env, ext);

    jboolean started = JNI_FALSE;
    pthread_mutex_lock(&g.lock);
    if (prefill.set && g.gen == gen && is_live(g.current) && !rec.on) {
        FILE *f = fopen(prefill.path, "wb");
        if (f) {
            rec.on = 1;
            rec.st = g.current;
            rec.file = f;
            rec.start = prefill.start;
            rec.station_id = prefill.station_id;
            rec.title = prefill.title;
            rec.path = prefill.path;
            prefill.station_id = prefill.title = prefill.path = NULL;
            rec.bytes = rec.frames = 0;
            rec.rate = g.current->rate;
            started = JNI_TRUE;
        }
    }
    prefill.set = 0;
    pthread_mutex_unlock(&g.lock);
    return started;
}

JNIEXPORT void JNICALL Java_com_quasato_RADYO_RadioStationManager_nativeStopRecording(JNIEnv *env, jobject thiz)
{
    (void)thiz;
    ensure_init(env);
    pthread_mutex_lock(&g.lock);
    event *e = finish_recording();
    pthread_mutex_unlock(&g.lock);
    if (e) {
        deliver(env, e);
        ev_free(e);
    }
}

#define SETTER(name, field, type)                                                                   \
    JNIEXPORT void JNICALL Java_com_quasato_RADYO_RadioStationManager_##name(JNIEnv *env, jobject thiz, type v) \
    {                                                                                               \
        (void)env; (void)thiz;                                                                      \
        pthread_mutex_lock(&g.lock);                                                                \
        g.field = (int)v;                                                                           \
        pthread_mutex_unlock(&g.lock);                                                              \
    }

SETTER(setInitialBuffer, initial_buffer_bytes, jint)
SETTER(setInitialBufferDuration, initial_buffer_seconds, jint)
SETTER(setLowMemoryMode, low_memory, jboolean)
SETTER(setProbeSize, probe_size, jint)
SETTER(setReBufferDuration, rebuffer_seconds, jint)
SETTER(setReBufferSize, rebuffer_bytes, jint)
