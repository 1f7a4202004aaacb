/*
 * Serves the web-access API through one class whose integer id picks the endpoint. The endpoints
 * are download, inline view and thumbnail, login by code, logout, timeline and album listings, and
 * three upload styles: a raw stream, Base64 inside JSON, and a multipart form. All endpoints share
 * one ApiSession, which holds the token, the code and the disabled flag and builds error and JSON
 * replies. Endpoints that need a login read a token from the query, the JSON body or a form field.
 * They pass it to checkToken and continue only when that returns null. They then read or write
 * Repository.current, and any failure becomes a reply from ApiSession.errorResponse.
 */
package app.webaccess;

import android.app.Activity;
import android.content.Context;
import android.util.Base64;
import android.util.Log;

import app.repository.Album;
import app.repository.FileKind;
import app.repository.JsonHolder;
import app.repository.MediaFile;
import app.repository.Repository;

import app.models.AlbumDto;
import app.models.TokenQueryDto;
import app.models.AlbumListDto;
import app.models.FileDto;
import app.models.AlbumFilesQueryDto;
import app.models.FileListDto;
import app.models.CodeDto;
import app.models.TokenDto;
import app.models.OkDto;
import app.models.StatusDto;
import app.models.WebApiTimelineListRequest;
import app.models.WebApiUploadJsonRequest;

import com.gardanex.BuildConfig;
import app.photosafe.R;
import app.tracking.ActivityTracker;

import org.http4k.core.Body;
import org.http4k.core.ContentType;
import org.http4k.core.MemoryBody;
import org.http4k.core.MultipartFormBody;
import org.http4k.core.Request;
import org.http4k.core.Response;
import org.http4k.core.Status;
import org.http4k.lens.BiDiBodyLens;
import org.http4k.lens.BodyKt;
import org.http4k.lens.ContentNegotiation;
import org.http4k.lens.MultipartFormFile;
import org.http4k.lens.Query;
import org.http4k.multipart.DiskLocation;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.UUID;

import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.http4k.lens.LensFailure;

import kotlin.Result;

/**
 * Implements the Kotlin one-argument function type so each instance can be registered as an http4k
 * handler. The argument is cast to Request, and the reply is returned as Object.
 */
public final class ApiHandler implements Function1 {
  /** A request's body as plain text. */
  private static final BiDiBodyLens<String> BODY_TEXT =
      BodyKt.string(Body.Companion, ContentType.Companion.getTEXT_PLAIN(), null, ContentNegotiation.Companion.getNone()).toLens();
  /**
   * Chooses the branch in invoke: 0 download, 1 stream upload, 2 timeline, 3 direct file read, 4
   * login, 5 JSON upload, 6 multipart upload, 7 logout, 8 albums, 9 album files, 10 thumbnail. Any
   * other value serves the data inline.
   */
  public final int id;
  /**
   * Holds the token, code and disabled flag that these endpoints read. Login and logout change the
   * token on this object, so later checks through the same session see the change.
   */
  public final ApiSession api;
  /**
   * Handed to the repository when a file is added. The read-only endpoints use it only in the null
   * checks.
   */
  public final Context context;

  public ApiHandler(ApiSession apiSession, Context context, int id) {
    this.id = id;
    this.api = apiSession;
    this.context = context;
  }

  @Override
  public final Object invoke(Object obj) {
    // Checked exceptions thrown by the handlers are passed on unchanged.
    try {
      Response response;
      switch (this.id) {
        case 0:
          Request request = (Request) obj;
          // Every case repeats these checks, so a null session, context or request throws before
          // any work is done.
          Intrinsics.checkNotNullParameter(this.api, "this$0");
          Intrinsics.checkNotNullParameter(this.context, "$context");
          Intrinsics.checkNotNullParameter(request, "it");
          // Hands the data kind and an attachment disposition to ApiSession.serve and returns its
          // reply unchanged.
          return this.api.serve(request, "file", "attachment");
        case 1:
          Request request2 = (Request) obj;
          Intrinsics.checkNotNullParameter(this.api, "this$0");
          Context context = this.context;
          Intrinsics.checkNotNullParameter(context, "$context");
          Intrinsics.checkNotNullParameter(request2, "it");
          Log.d("WEBACCESS", "POST " + request2.getUri());
          try {
            Query query = Query.INSTANCE;
            // The token comes from the query string, and a missing token makes the lens throw
            // LensFailure, which is caught below as InvalidParams. A null from checkToken means
            // the token passed; any other value is returned as the reply.
            response = this.api.checkToken(query.required("token", null, MapsKt.emptyMap()).extract(request2));
            if (response == null) {
              Log.d("WEBACCESS", "POST apiRepositoryUploadStream read begin " + request2.getUri());
              String contentType = request2.header("Content-Type");
              // Missing headers fall back to defaults: no Content-Type becomes generic binary, and
              // no Content-Length gives a size of 0 that is passed on unchanged.
              if (contentType == null) {
                contentType = "application/octet-stream";
              }
              String contentLength = request2.header("Content-Length");
              long size = contentLength == null ? 0L : Long.parseLong(contentLength);
              String fileName = query.optional("filename", null, MapsKt.emptyMap()).extract(request2);
              if (fileName == null) {
                fileName = "";
              }
              String albumId = query.optional("albumID", null, MapsKt.emptyMap()).extract(request2);
              if (albumId == null) {
                albumId = "";
              }
              UUID uuid = null;
              try {
                // An absent or malformed albumID, for example albumID=abc or the empty default,
                // leaves uuid null. The upload then goes ahead with a null album id instead of
                // failing.
                uuid = UUID.fromString(albumId);
              } catch (IllegalArgumentException e) {
              }
              // The body stream is handed over unread, so the read-end log only marks that the
              // stream was obtained. The bytes are consumed inside addFileFromStream.
              InputStream stream = request2.getBody().getStream();
              Log.d("WEBACCESS", "POST apiRepositoryUploadStream read end " + request2.getUri());
              Repository repository = Repository.current;
              // A null Repository.current gives a 500 with code ReposityLocked rather than an
              // exception.
              if (repository == null) {
                response = ApiSession.errorResponse(Status.INTERNAL_SERVER_ERROR, "ReposityLocked", "");
              } else {
                Serializable result = repository.addFileFromStream(context, uuid, stream, contentType, size, fileName);
                // Any result but a failure counts as success. The returned string is not used, and
                // the reply is a bare 200 with no body.
                if (!(result instanceof Result.Failure)) {
                  response = Response.create(Status.OK);
                } else {
                  // The failure's exception message becomes the error detail. A null exception or
                  // a null message falls back to an empty detail.
                  Throwable exception = ((Result.Failure) result).exception;
                  if (exception != null) {
                    Status status = Status.INTERNAL_SERVER_ERROR;
                    String message = exception.getMessage();
                    if (message == null) {
                      message = "";
                    }
                    response = ApiSession.errorResponse(status, "UploadFailed", message);
                  } else {
                    response = ApiSession.errorResponse(Status.INTERNAL_SERVER_ERROR, "UploadFailed", "");
                  }
                }
              }
            }
          } catch (LensFailure e2) {
            // Only lens failures are mapped here; any other exception goes on to the outer catch.
            response = ApiSession.errorResponse(Status.BAD_REQUEST, "InvalidParams", "Invalid Params!");
          }
          return response;
        case 2:
          Request request3 = (Request) obj;
          Intrinsics.checkNotNullParameter(this.api, "this$0");
          Intrinsics.checkNotNullParameter(this.context, "$context");
          Intrinsics.checkNotNullParameter(request3, "it");
          try {
            // The token travels in the JSON body. Bad JSON or a missing field throws a kotlinx
            // serialization exception, which extends IllegalArgumentException and becomes a 400
            // JsonError.
            response = this.api.checkToken(((WebApiTimelineListRequest) JsonHolder.json.decodeFromString(WebApiTimelineListRequest.Companion.serializer(), BODY_TEXT.invoke(request3))).token);
            if (response == null) {
              FileListDto fileListDto = new FileListDto();
              Repository repository = Repository.current;
              // With no repository the reply is still a 200 with an empty file list rather than an
              // error.
              if (repository != null) {
                for (MediaFile mediaFile : (ArrayList<MediaFile>) repository.entries) {
                  // Lists every file in repository order, whatever its album, as its id and the
                  // mime type of its data kind.
                  fileListDto.files.add(new FileDto(mediaFile.id, mediaFile.mimeType(FileKind.data)));
                }
              }
              String fileListJson;
              try {
                // An encoding failure is logged only in debug builds, and null is then passed to
                // jsonResponse, which decides the reply.
                fileListJson = JsonHolder.json.encodeToString(FileListDto.Companion.serializer(), fileListDto);
              } catch (IllegalArgumentException e) {
                if (Intrinsics.areEqual(BuildConfig.BUILD_TYPE, "debug")) {
                  Log.e("JsonService", "JsonService encodeToString Failure: " + e);
                }
                fileListJson = null;
              }
              response = ApiSession.jsonResponse(fileListJson);
            }
          } catch (IllegalArgumentException e3) {
            response = ApiSession.errorResponse(Status.BAD_REQUEST, "JsonError", "Json Decode Error！");
          }
          return response;
        case 3:
          Request request4 = (Request) obj;
          Intrinsics.checkNotNullParameter(this.api, "this$0");
          Intrinsics.checkNotNullParameter(this.context, "$context");
          Intrinsics.checkNotNullParameter(request4, "it");
          try {
            Query query = Query.INSTANCE;
            response = this.api.checkToken(query.required("token", null, MapsKt.emptyMap()).extract(request4));
            if (response == null) {
              // Both token and id are required query parameters. If either is missing, LensFailure
              // is thrown and handled as InvalidParams.
              String fileId = query.required("id", null, MapsKt.emptyMap()).extract(request4);
              UUID uuid = null;
              if (fileId != null) {
                try {
                  uuid = UUID.fromString(fileId);
                } catch (IllegalArgumentException e4) {
                }
              }
              // An id that is not a UUID, such as id=42, is rejected with a 400 InvalidId before
              // the repository is consulted.
              if (uuid == null) {
                response = ApiSession.errorResponse(Status.BAD_REQUEST, "InvalidId", "Invalid ID！");
              } else {
                Repository repository = Repository.current;
                // A locked repository and an unknown id both end in a 404 NotFound.
                MediaFile file = repository == null ? null : repository.findFileById(uuid);
                if (file == null) {
                  response = ApiSession.errorResponse(Status.NOT_FOUND, "NotFound", "File Not Found！");
                } else {
                  FileKind fileKind = "file".equals("thumb") ? FileKind.thumb : FileKind.data; // kind "file" is the data
                  if (fileKind != null) {
                    String mimeType = file.mimeType(fileKind);
                    byte[] bytes;
                    try {
                      // The whole file is read into one array sized from its length on disk, cast
                      // to int. A short read, an IOException or an IllegalArgumentException all
                      // lead to a 500 ReadFailed.
                      int length = (int) file.file(fileKind).length();
                      byte[] data = new byte[length];
                      if (file.read(fileKind, 0L, data, 0, length) != length) {
                        data = null;
                      }
                      bytes = data;
                    } catch (IOException e5) {
                      bytes = null;
                    } catch (IllegalArgumentException e6) {
                      bytes = null;
                    }
                    if (bytes == null) {
                      return ApiSession.errorResponse(Status.INTERNAL_SERVER_ERROR, "ReadFailed", "");
                    }
                    // These headers forbid caching by browsers and proxies and declare that byte
                    // ranges are not served, so the client always gets the whole file in one
                    // reply.
                    Response withContentType = Response.create(Status.OK).header("Content-Type", mimeType);
                    Response withCacheControl = withContentType.header("Cache-Control", "no-cache, no-store, must-revalidate");
                    Response withPragma = withCacheControl.header("Pragma", "no-cache");
                    Response withExpires = withPragma.header("Expires", "0");
                    Response withAcceptRanges = withExpires.header("Accept-Ranges", "none");
                    // The name is URL-encoded as form data, so my photo.jpg is sent as
                    // my+photo.jpg inside the quoted inline disposition.
                    Response withDisposition = withAcceptRanges.header("Content-Disposition", "inline;filename=\"" + URLEncoder.encode(file.fileName(), "utf-8") + '\"');
                    // The array-backed buffer becomes the in-memory body. The copy branch runs
                    // only for a buffer that has no accessible array.
                    ByteBuffer buffer = ByteBuffer.wrap(bytes);
                    MemoryBody fileBody;
                    if (buffer.hasArray()) {
                      fileBody = new MemoryBody(buffer);
                    } else {
                      byte[] copied = new byte[buffer.remaining()];
                      buffer.get(copied);
                      fileBody = new MemoryBody(ByteBuffer.wrap(copied));
                    }
                    response = withDisposition.body(fileBody);
                  } else {
                    response = ApiSession.errorResponse(Status.BAD_REQUEST, "InvalidType", "Invalid Type!");
                  }
                }
              }
            }
          } catch (LensFailure e7) {
            response = ApiSession.errorResponse(Status.BAD_REQUEST, "InvalidParams", "Invalid Params!");
          }
          return response;
        case 4:
          Request request5 = (Request) obj;
          Intrinsics.checkNotNullParameter(this.api, "this$0");
          Intrinsics.checkNotNullParameter(this.context, "$context");
          Intrinsics.checkNotNullParameter(request5, "it");
          // Login checks run in order: web access disabled, then no code set, then the code
          // comparison. Each refusal is a 403 whose message comes from the tracked activity's
          // resources, or is empty when no activity is tracked.
          if (this.api.disabled) {
            Status status = Status.FORBIDDEN;
            Activity activity = ActivityTracker.current;
            response = ApiSession.errorResponse(status, "WebDisabled", activity == null ? "" : activity.getString(R.string.web_disabled_info, new Object[0]));
          } else if (Intrinsics.areEqual(this.api.code, "")) {
            Status status = Status.FORBIDDEN;
            Activity activity = ActivityTracker.current;
            response = ApiSession.errorResponse(status, "CodeRequired", activity == null ? "" : activity.getString(R.string.web_code_required_info, new Object[0]));
          } else {
            try {
              // The submitted code must equal the session code exactly. On a match, createSession
              // runs before the token is read, so the reply carries whatever token it leaves in
              // the session.
              if (Intrinsics.areEqual(((CodeDto) JsonHolder.json.decodeFromString(CodeDto.Companion.serializer(), BODY_TEXT.invoke(request5))).code, this.api.code)) {
                this.api.createSession();
                ApiSession apiSession = this.api;
                TokenDto tokenDto = new TokenDto();
                tokenDto.token = apiSession.token;
                String tokenJson;
                try {
                  tokenJson = JsonHolder.json.encodeToString(TokenDto.Companion.serializer(), tokenDto);
                } catch (IllegalArgumentException e) {
                  if (Intrinsics.areEqual(BuildConfig.BUILD_TYPE, "debug")) {
                    Log.e("JsonService", "JsonService encodeToString Failure: " + e);
                  }
                  tokenJson = null;
                }
                response = ApiSession.jsonResponse(tokenJson);
              } else {
                Status status = Status.FORBIDDEN;
                Activity activity = ActivityTracker.current;
                response = ApiSession.errorResponse(status, "InvalidCode", activity == null ? "" : activity.getString(R.string.web_invalid_code_info, new Object[0]));
              }
            } catch (IllegalArgumentException e8) {
              // The disabled and empty-code checks run before the body is read, so malformed JSON
              // is reported only when a code is set.
              response = ApiSession.errorResponse(Status.BAD_REQUEST, "JsonError", "Json Decode Error！");
            }
          }
          return response;
        case 5:
          Request request6 = (Request) obj;
          Intrinsics.checkNotNullParameter(this.api, "this$0");
          Context context2 = this.context;
          Intrinsics.checkNotNullParameter(context2, "$context");
          Intrinsics.checkNotNullParameter(request6, "it");
          Log.d("WEBACCESS", "POST " + request6.getUri());
          try {
            // The whole JSON body is decoded before the token is checked; it carries the token,
            // the Base64 content, the type and the name.
            WebApiUploadJsonRequest webApiUploadJsonRequest = (WebApiUploadJsonRequest) JsonHolder.json.decodeFromString(WebApiUploadJsonRequest.Companion.serializer(), BODY_TEXT.invoke(request6));
            response = this.api.checkToken(webApiUploadJsonRequest.token);
            if (response == null) {
              // Invalid Base64 throws IllegalArgumentException, which is reported as JsonError.
              // The size is the decoded length; for example, 8 characters with one '=' of padding
              // give 5 bytes.
              byte[] fileBytes = Base64.decode(webApiUploadJsonRequest.content, Base64.DEFAULT);
              long size = fileBytes.length;
              String type = webApiUploadJsonRequest.type;
              Repository repository = Repository.current;
              if (repository == null) {
                response = ApiSession.errorResponse(Status.INTERNAL_SERVER_ERROR, "ReposityLocked", "");
              } else {
                // Unlike the stream upload, no album id is sent, and the decoded bytes reach the
                // repository in one piece.
                Serializable result = repository.addFileFromBytes(context2, fileBytes, type, size, webApiUploadJsonRequest.name);
                if (!(result instanceof Result.Failure)) {
                  StatusDto statusDto = new StatusDto();
                  statusDto.status = "OK";
                  String statusJson;
                  try {
                    statusJson = JsonHolder.json.encodeToString(StatusDto.Companion.serializer(), statusDto);
                  } catch (IllegalArgumentException e) {
                    if (Intrinsics.areEqual(BuildConfig.BUILD_TYPE, "debug")) {
                      Log.e("JsonService", "JsonService encodeToString Failure: " + e);
                    }
                    statusJson = null;
                  }
                  // The logged byte count is the length of the JSON reply text, not of the
                  // uploaded file.
                  Log.d("WEBACCESS", "POST " + request6.getUri() + " 200 " + (statusJson == null ? null : Integer.valueOf(statusJson.length())) + " Bytes");
                  response = ApiSession.jsonResponse(statusJson);
                } else {
                  Throwable exception = ((Result.Failure) result).exception;
                  if (exception != null) {
                    Status status = Status.INTERNAL_SERVER_ERROR;
                    String message = exception.getMessage();
                    if (message == null) {
                      message = "";
                    }
                    response = ApiSession.errorResponse(status, "UploadFailed", message);
                  } else {
                    response = ApiSession.errorResponse(Status.INTERNAL_SERVER_ERROR, "UploadFailed", "");
                  }
                }
              }
            }
          } catch (IllegalArgumentException e9) {
            response = ApiSession.errorResponse(Status.BAD_REQUEST, "JsonError", "Json Decode Error！");
          }
          return response;
        case 6:
          Request request7 = (Request) obj;
          Intrinsics.checkNotNullParameter(this.api, "this$0");
          Context context3 = this.context;
          Intrinsics.checkNotNullParameter(context3, "$context");
          Intrinsics.checkNotNullParameter(request7, "it");
          Log.d("WEBACCESS", "POST " + request7.getUri());
          try {
            Log.d("WEBACCESS", "POST MultipartFormBody.from begin " + request7.getUri());
            // Parts above http4k's default threshold are written to a new temporary directory
            // named with the http4k-mp prefix; smaller parts stay in memory.
            MultipartFormBody uploadForm = MultipartFormBody.Companion.from(request7, MultipartFormBody.DEFAULT_DISK_THRESHOLD, DiskLocation.Companion.Temp(Files.createTempDirectory("http4k-mp").toFile()));
            Log.d("WEBACCESS", "POST MultipartFormBody.from end " + request7.getUri());
            // A missing token field becomes an empty string and is judged by checkToken like any
            // other token.
            String token = uploadForm.fieldValue("token");
            if (token == null) {
              token = "";
            }
            response = this.api.checkToken(token);
            if (response == null) {
              MultipartFormFile file = uploadForm.file("file");
              // A form with no part named file gets a 400 with code param_error.
              if (file == null) {
                response = ApiSession.errorResponse(Status.BAD_REQUEST, "param_error", "param_file_not_found");
              } else {
                String fileName = file.getFilename();
                String contentType = file.getContentType().getValue();
                InputStream stream = file.getContent();
                // The part's real length: its content is read here and stored from memory.
                byte[] partBytes = stream.readAllBytes();
                stream = new ByteArrayInputStream(partBytes);
                long size = partBytes.length;
                Repository repository = Repository.current;
                if (repository == null) {
                  response = ApiSession.errorResponse(Status.INTERNAL_SERVER_ERROR, "ReposityLocked", "");
                } else {
                  // Multipart uploads carry no album id, so null is passed. On success the reply
                  // is a bare 200, as in the stream upload.
                  Serializable result = repository.addFileFromStream(context3, null, stream, contentType, size, fileName);
                  if (!(result instanceof Result.Failure)) {
                    response = Response.create(Status.OK);
                  } else {
                    Throwable exception = ((Result.Failure) result).exception;
                    if (exception != null) {
                      Status status = Status.INTERNAL_SERVER_ERROR;
                      String message = exception.getMessage();
                      if (message == null) {
                        message = "";
                      }
                      response = ApiSession.errorResponse(status, "UploadFailed", message);
                    } else {
                      response = ApiSession.errorResponse(Status.INTERNAL_SERVER_ERROR, "UploadFailed", "");
                    }
                  }
                }
              }
            }
          } catch (IllegalArgumentException e10) {
            // Any IllegalArgumentException from this block, including the form parsing, is
            // reported as JsonError even though the body is multipart.
            response = ApiSession.errorResponse(Status.BAD_REQUEST, "JsonError", "Json Decode Error！");
          }
          return response;
        case 7:
          Request request8 = (Request) obj;
          Intrinsics.checkNotNullParameter(this.api, "this$0");
          Intrinsics.checkNotNullParameter(this.context, "$context");
          Intrinsics.checkNotNullParameter(request8, "it");
          // Logout blanks the stored token without reading the request, so later token checks
          // compare against an empty token. The reply is the OK status JSON.
          this.api.token = "";
          OkDto okDto = new OkDto();
          okDto.status = "OK";
          String okJson;
          try {
            okJson = JsonHolder.json.encodeToString(OkDto.Companion.serializer(), okDto);
          } catch (IllegalArgumentException e) {
            if (Intrinsics.areEqual(BuildConfig.BUILD_TYPE, "debug")) {
              Log.e("JsonService", "JsonService encodeToString Failure: " + e);
            }
            okJson = null;
          }
          return ApiSession.jsonResponse(okJson);
        case 8:
          return listAlbums(obj);
        case 9:
          return listAlbumFiles(obj);
        case 10:
          Request request9 = (Request) obj;
          Intrinsics.checkNotNullParameter(this.api, "this$0");
          Intrinsics.checkNotNullParameter(this.context, "$context");
          Intrinsics.checkNotNullParameter(request9, "it");
          // Same serve call as case 0, but for the thumbnail kind with an inline disposition.
          return this.api.serve(request9, "thumb", "inline");
        default:
          // Every id not matched above, whether negative or above 10, serves the data kind inline.
          Request request10 = (Request) obj;
          Intrinsics.checkNotNullParameter(this.api, "this$0");
          Intrinsics.checkNotNullParameter(this.context, "$context");
          Intrinsics.checkNotNullParameter(request10, "it");
          return this.api.serve(request10, "file", "inline");
      }
    } catch (Throwable thrown) {
      // Because rethrow has a return type, the call can sit after throw, which satisfies the
      // compiler's flow analysis; rethrow itself never returns normally.
      throw rethrow(thrown);
    }
  }

  /**
   * Handles id 8. After a token check from the JSON body, it lists each album of the current
   * repository by id and name. With no repository the reply is a 200 with an empty list.
   */
  private final Object listAlbums(Object obj) {
    Response response;
    Request request = (Request) obj;
    Intrinsics.checkNotNullParameter(this.api, "this$0");
    Intrinsics.checkNotNullParameter(this.context, "$context");
    Intrinsics.checkNotNullParameter(request, "it");
    try {
      response = this.api.checkToken(((TokenQueryDto) JsonHolder.json.decodeFromString(TokenQueryDto.Companion.serializer(), BODY_TEXT.invoke(request))).token);
      if (response == null) {
        AlbumListDto albumListDto = new AlbumListDto();
        albumListDto.albums = new ArrayList<>();
        Repository repository = Repository.current;
        if (repository != null) {
          for (Album album : (ArrayList<Album>) repository.albums) {
            AlbumDto albumDto = new AlbumDto();
            albumDto.id = album.id;
            albumDto.name = album.getName();
            albumListDto.albums.add(albumDto);
          }
        }
        String albumListJson;
        try {
          albumListJson = JsonHolder.json.encodeToString(AlbumListDto.Companion.serializer(), albumListDto);
        } catch (IllegalArgumentException e) {
          if (Intrinsics.areEqual(BuildConfig.BUILD_TYPE, "debug")) {
            Log.e("JsonService", "JsonService encodeToString Failure: " + e);
          }
          albumListJson = null;
        }
        response = ApiSession.jsonResponse(albumListJson);
      }
    } catch (IllegalArgumentException e) {
      response = ApiSession.errorResponse(Status.BAD_REQUEST, "JsonError", "Json Decode Error！");
    }
    return response;
  }

  /**
   * Handles id 9. It returns the files whose metadata albumId equals the one in the request body,
   * in repository order, each as its id and data mime type.
   */
  private final Object listAlbumFiles(Object obj) {
    Response response;
    Request request = (Request) obj;
    Intrinsics.checkNotNullParameter(this.api, "this$0");
    Intrinsics.checkNotNullParameter(this.context, "$context");
    Intrinsics.checkNotNullParameter(request, "it");
    try {
      AlbumFilesQueryDto query = (AlbumFilesQueryDto) JsonHolder.json.decodeFromString(AlbumFilesQueryDto.Companion.serializer(), BODY_TEXT.invoke(request));
      response = this.api.checkToken(query.token);
      if (response == null) {
        FileListDto fileListDto = new FileListDto();
        Repository repository = Repository.current;
        if (repository != null) {
          ArrayList entries = repository.entries;
          ArrayList albumFiles = new ArrayList();
          // Keep only the files of the requested album.
          for (Object entry : entries) {
            MediaFile mediaFile = (MediaFile) entry;
            // Intrinsics.areEqual is null-safe, so a null albumId in the request matches files
            // whose albumId is also null.
            if (Intrinsics.areEqual(mediaFile.metadata.albumId, query.albumId)) {
              albumFiles.add(entry);
            }
          }
          // The second pass turns the filtered entries into DTOs and keeps their order.
          Iterator it = albumFiles.iterator();
          while (it.hasNext()) {
            MediaFile mediaFile = (MediaFile) it.next();
            fileListDto.files.add(new FileDto(mediaFile.id, mediaFile.mimeType(FileKind.data)));
          }
        }
        String fileListJson;
        try {
          fileListJson = JsonHolder.json.encodeToString(FileListDto.Companion.serializer(), fileListDto);
        } catch (IllegalArgumentException e) {
          if (Intrinsics.areEqual(BuildConfig.BUILD_TYPE, "debug")) {
            Log.e("JsonService", "JsonService encodeToString Failure: " + e);
          }
          fileListJson = null;
        }
        response = ApiSession.jsonResponse(fileListJson);
      }
    } catch (IllegalArgumentException e) {
      response = ApiSession.errorResponse(Status.BAD_REQUEST, "JsonError", "Json Decode Error！");
    }
    return response;
  }

  // Throws the given exception without wrapping or declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The cast is erased at run time, so the original throwable is thrown unchanged. At the call
    // site T is inferred as an unchecked type, so no throws clause is needed.
    throw (T) thrown;
  }
}
