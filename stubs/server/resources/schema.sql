-- Stand-in servers' database: tables (H2, in memory).
CREATE TABLE claveseca (Key_Google VARCHAR, Key_Firebase VARCHAR, ServidorMqtt VARCHAR, PuertoMqtt INT, UsuarioMqtt VARCHAR, PassMqtt VARCHAR);
CREATE TABLE Conductores (Cedula VARCHAR PRIMARY KEY, Password VARCHAR, Nombre VARCHAR, Email VARCHAR, Celular VARCHAR, Foto VARCHAR);
CREATE TABLE Administradores (Cedula VARCHAR PRIMARY KEY, Password VARCHAR, Perfil VARCHAR, Nombres VARCHAR, Apellidos VARCHAR, Telefono VARCHAR);
CREATE TABLE Propietarios (Cedula VARCHAR PRIMARY KEY, Nombre VARCHAR);
CREATE TABLE Vehiculos (Placa VARCHAR PRIMARY KEY, Cedula_Conductor VARCHAR, Cedula_Propietario VARCHAR, Marca VARCHAR, Modelo VARCHAR, Clase VARCHAR,
  Num_Tarjeta_Op VARCHAR, Veh_NumInterno VARCHAR);
CREATE TABLE RutaAsignada (ID INT PRIMARY KEY, id_Ruta VARCHAR, Nombre_Ruta VARCHAR, Precio INT, Hora_Ruta VARCHAR, Fecha_Ruta VARCHAR,
  Coordenadas VARCHAR, CoorRegreso VARCHAR, Puntos_Paradas VARCHAR, Latitud_Inicio VARCHAR, Longitud_Inicio VARCHAR, Latitud_Final VARCHAR,
  Longitud_Final VARCHAR, Direccion_Inicio VARCHAR, Direccion_Final VARCHAR, Empresarial VARCHAR, Regreso VARCHAR, Pasajero VARCHAR,
  Latitud_Parada VARCHAR, Longitud_Parada VARCHAR, Parada VARCHAR, DirParada VARCHAR, Placa VARCHAR, Conductor VARCHAR, Cedula_Conductor VARCHAR,
  Tipo_Ruta VARCHAR, Tipo_Vehiculo VARCHAR, Cantidad VARCHAR, Distancia_Mts VARCHAR, Tiempo_Min VARCHAR, Tipo_Recorrido VARCHAR, Estado VARCHAR,
  Estado_Pago VARCHAR);
CREATE TABLE Reservas (ID INT AUTO_INCREMENT PRIMARY KEY, id_Ruta VARCHAR, Cedula VARCHAR, Pasajero VARCHAR, Telefono VARCHAR, Parada VARCHAR,
  Fecha_Ruta VARCHAR, Hora_Ruta VARCHAR, Estado VARCHAR);
CREATE TABLE Fuec (No_FUEC VARCHAR, Resolucion VARCHAR, Estado VARCHAR, Clase_Vehiculo VARCHAR, Tiempo_MIN INT, Cantidad_Usuarios INT,
  Precio INT, DirFinal VARCHAR, Placa VARCHAR, Marca VARCHAR, Modelo VARCHAR, Nombre_Propietario VARCHAR, Cedula_Propietario VARCHAR,
  Cedula_Conductor VARCHAR, Usuario_Asigna VARCHAR, Nombre_Conductor VARCHAR, Accion VARCHAR, PRIMARY KEY (No_FUEC, Resolucion));
CREATE TABLE Lugares (Id VARCHAR PRIMARY KEY, Descripcion VARCHAR, Direccion VARCHAR, Lat DOUBLE PRECISION, Lng DOUBLE PRECISION);
CREATE TABLE FcmMensajes (Id BIGINT AUTO_INCREMENT PRIMARY KEY, Topic VARCHAR, Mensaje VARCHAR);
CREATE TABLE FcmSuscripciones (Topic VARCHAR, Token VARCHAR);
