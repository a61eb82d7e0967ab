/*
 * Part of the NIM stand-in (see NimCloud): file storage. An upload keeps the file in the backend
 * stand-in, which serves it back under /files/, and answers that address.
 */
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.nos.NosService;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import backend.BackendServer;

class CloudNosService implements NosService {

    @Override
    public AbortableFuture<String> upload(final File file, String mimeType) {
        final byte[] data;
        try {
            data = Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            return CloudFuture.exception(e);
        }
        return NimCloud.request(new NimCloud.Work<String>() {
            @Override
            public String run(BackendServer server, String account) {
                return server.saveFile(file.getName(), data);
            }
        });
    }
}
